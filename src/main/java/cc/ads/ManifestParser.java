/*
 * Collects application, package and permission data from a parsed Android manifest, as a visitor
 * over XML start elements. The parser calls onStartElement for each element, values go into one
 * shared builder, and getResult builds the ManifestInfo once the walk ends.
 */
package cc.ads;

public class ManifestParser implements XmlVisitor {

    /**
     * One builder per parser instance, so a parser reused for a second manifest mixes in values
     * from the first.
     */
    private final ManifestInfo.ManifestBuilder builder = ManifestInfo.builder();

    @Override
    public void onStartElement(XmlElement xmlElement) {
        XmlAttributes attrs = xmlElement.getAttributes();
        String name = xmlElement.getName();

        // Only three element names matter, and attributes are looked up by their local names;
        // other elements and the other visitor events are ignored.
        switch (name) {
            case "application":
                builder.label(attrs.getValue("label"));
                builder.icon(attrs.getValue("icon"));
                break;
            case "manifest":
                builder.packageName(attrs.getValue("package"));
                builder.versionName(attrs.getValue("versionName"));
                builder.versionCode(attrs.getIntValue("versionCode"));
                break;
            case "uses-permission":
                // Called once per uses-permission element, so how repeats are stored is up to the
                // builder.
                builder.permission(attrs.getValue("name"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onEndDocument(XmlEndTag xmlEndTag) {

    }

    @Override
    public void onProcessingInstruction(XmlInstruction xmlInstruction) {

    }

    @Override
    public void onStartDocument(XmlText xmlText) {

    }

    /**
     * Call after the whole document has been visited; an earlier call builds from the elements
     * seen so far.
     */
    public ManifestInfo getResult() {
        return this.builder.build();
    }
}
