// Stands in for the chat SDK's cn.lorrolor.settings.NEvaluationConfig: texts of the evaluation page
// from the service's settings (titles: page, solution header, suggestion header).
package cn.lorrolor.settings;

import java.util.List;

public class NEvaluationConfig {
    public static List<String> titleContent;
    public static String evaluationButton;
}
