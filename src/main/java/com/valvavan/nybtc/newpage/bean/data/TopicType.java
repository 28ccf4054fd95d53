/*
 * Holds a topic type's id, name and store flag. Only name has a setter.
 */
package com.valvavan.nybtc.newpage.bean.data;

public class TopicType {

    private Integer type_id;
    private String name;
    private boolean is_store;

    /**
     * Boxed Integer, so this is null when no id was filled in.
     */
    public Integer getTypeId() {
        return type_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isStore() {
        return is_store;
    }
}
