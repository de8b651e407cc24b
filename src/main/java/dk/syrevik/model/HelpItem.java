package dk.syrevik.model;

/**
 * One entry of assets/help.json.
 */
public class HelpItem {
    public String title;
    public String content;
}
