// Stands in for the chat SDK's cn.lorrolor.conversation.send.RemoteEvaluationConversion: turns the
// evaluation page's choices into the JSON the service takes.
package cn.lorrolor.conversation.send;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class RemoteEvaluationConversion {

    public static class NtEvaluation {
        public String itemid;
        public String title;
        public String content;
        public int optiontype;
        public int rank;
        public String result;
        public ArrayList<String> option;
    }

    /** Sections left unfilled (no itemid) are left out. */
    public static JSONArray toJson(NtEvaluation... items) throws JSONException {
        JSONArray array = new JSONArray();
        for (NtEvaluation item : items) {
            if (item == null || item.itemid == null) {
                continue;
            }
            JSONObject o = new JSONObject();
            o.put("itemid", item.itemid);
            o.put("title", item.title);
            o.put("content", item.content);
            o.put("optiontype", item.optiontype);
            o.put("rank", item.rank);
            o.put("result", item.result);
            o.put("option", new JSONArray(item.option));
            array.put(o);
        }
        return array;
    }
}
