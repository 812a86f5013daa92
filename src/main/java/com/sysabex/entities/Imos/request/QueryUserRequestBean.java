/*
 * User query request whose agent is set to BiPAndroid in the constructor and has no setter, while
 * username stays null until setUsername is called.
 */
package com.sysabex.entities.Imos.request;

public class QueryUserRequestBean
{
	private String username;

	private String agent;

	public QueryUserRequestBean()
	{
		super();
		this.agent = "BiPAndroid";
	}

	public String getAgent()
	{
		return agent;
	}

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}
}
