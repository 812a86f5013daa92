package common

import org.jivesoftware.smack.packet.PacketExtension
import org.jivesoftware.smack.util.XmlStringBuilder

/**
 * A packet extension holding named text values, each written as a child element:
 * `<element xmlns="namespace"><name>value</name>...</element>`.
 */
open class KeyValueExtension(private val element: String, private val namespace: String) : PacketExtension {
    private val values = LinkedHashMap<String, String>()

    fun setValue(name: String, value: String?) {
        if (value == null) values.remove(name) else values[name] = value
    }

    fun getValue(name: String): String? = values[name]

    /** Every value held is non-blank, and there is at least one. */
    fun verify() {
        check(values.isNotEmpty()) { "$element: no values" }
        for ((name, value) in values) {
            check(value.isNotBlank()) { "$element: $name is blank" }
        }
    }

    override fun getElementName(): String = element

    override fun getNamespace(): String = namespace

    override fun toXML(): CharSequence {
        val xml = XmlStringBuilder()
        xml.halfOpenElement(elementName).xmlnsAttribute(getNamespace()).rightAngelBracket()
        for ((name, value) in values) {
            xml.element(name, value)
        }
        xml.closeElement(elementName)
        return xml
    }
}
