/*
 * Log severities, each with a printed label and a numeric rank used to order them.
 */
package com.sysabex.biputil;

public enum BIPLogSeverity {
	VERBOSE("VERBOSE", 0),
	DEBUG("DEBUG", 1),
	INFO("INFO", 2),
	WARNING("WARN", 3),
	ERROR("ERROR", 4),
	FATAL("FATAL", 5),
	JSON("JSON", 6),
	XML("XML", 7);
	
	/** The names some callers use for these levels. */
	public static final BIPLogSeverity ERROR_LEVEL = ERROR;
	public static final BIPLogSeverity INFO_LEVEL = INFO;
	public static final BIPLogSeverity DEFAULT = INFO;

	private String label; 
	private int level; 
	
	BIPLogSeverity(String label, int level) { 
		this.label = label;
		this.level = level;
	}
	
	public boolean isLevelBelow(BIPLogSeverity otherLevel) {
		// Compares ranks strictly. DEBUG.isLevelBelow(INFO) is true because 1 < 2, while equal
		// levels or a null argument give false.
		return (otherLevel != null && this.level < otherLevel.level);
	}
	
	@Override
	public String toString() { 
		// WARNING prints as WARN rather than its constant name.
		return this.label; 
	}
}
