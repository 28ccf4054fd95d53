// Stands in for the chat SDK's cn.lorrolor.settings.EvaluateInfo: one section of the evaluation form
// (0 satisfaction stars, 1 solution status, 2 suggestion text) as the service configures it. The
// lists run in parallel, one entry per option.
package cn.lorrolor.settings;

import java.util.ArrayList;

public class EvaluateInfo {
    /** 1 shows the section, 0 hides it. */
    public int usealbe;
    public String itemId;
    public String itemTitle;
    public String evaluateTitle;
    public int optionType;
    public int rank;
    public ArrayList<String> content;
    public ArrayList<Integer> isDefault;
    public ArrayList<Integer> itemUseable;
    public ArrayList<String> optionItemid;
    public ArrayList<String> optionarr;
}
