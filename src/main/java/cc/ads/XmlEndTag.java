/*
 * Mutable key and value pair whose toString joins them as key=value, printing null for an unset
 * part, e.g. "id=null".
 */
package cc.ads;

public class XmlEndTag {
 
    private String key;
    private String value;
 
    public String getKey() {
        return key;
    }
 
    public void setKey(String key) {
        this.key = key;
    }
 
    public String getValue() {
        return value;
    }
 
    public void setValue(String value) {
        this.value = value;
    }
 
    public String toString() {
        return this.key + "=" + this.value;
    }
 
}
