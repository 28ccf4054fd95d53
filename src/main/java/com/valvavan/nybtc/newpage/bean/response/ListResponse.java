package com.valvavan.nybtc.newpage.bean.response;

import java.util.List;

/**
 * The envelope of a paged list: data holds one page and the total count.
 */
public class ListResponse<T> extends BaseResponse<ListResponse.ListData<T>> {

    public static class ListData<T> {
        private int totalCount;
        private List<T> list;

        public int getTotalCount() {
            return totalCount;
        }

        public List<T> getList() {
            return list;
        }
    }
}
