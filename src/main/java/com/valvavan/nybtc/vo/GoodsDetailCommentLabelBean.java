/*
 * Holds a goods-detail comment summary. One data object carries a score summary, with a total
 * count and a praise rate, and a list of comment tags, each with an id, a count and a name. The
 * class only exposes getters and assigns nothing itself, so any field left unset reads as null.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class GoodsDetailCommentLabelBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ScoreInfoBean score_info;
        private List<CommentTagBean> comment_tag;

        public ScoreInfoBean getScore_info() {
            return score_info;
        }

        public List<CommentTagBean> getComment_tag() {
            return comment_tag;
        }

        public static class CommentTagBean {

            private String tag_id;
            /**
             * The count is kept as text, so a caller that sums or compares counts must parse it
             * first.
             */
            private String tag_count;
            private String tag_name;

            public String getTag_id() {
                return tag_id;
            }

            public String getTag_count() {
                return tag_count;
            }

            public String getTag_name() {
                return tag_name;
            }
        }

        public static class ScoreInfoBean {

            private String total_count;
            private String praise_rate;

            public String getTotal_count() {
                return total_count;
            }

            public String getPraise_rate() {
                return praise_rate;
            }
        }
    }
}
