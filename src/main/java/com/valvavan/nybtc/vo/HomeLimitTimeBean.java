/*
 * Holds a display item with a name, an id, an int image value, prices, evaluation texts and a
 * selection flag. Four constructors each fill a different subset of fields and leave the rest null
 * or zero. As a BaseBean, it is Serializable.
 */
package com.valvavan.nybtc.vo;

public class HomeLimitTimeBean extends BaseBean{
	private String name;
	private int id;
	private int img;
	private String price;
	private String unPrice;
	/**
	 * No constructor sets pic; only setPic fills it.
	 */
	private String pic;
	private String evaluate;
	private String goodEvaluate;
	/**
	 * Starts false in every constructor and changes only through setSelect.
	 */
	private boolean isSelect=false;
	
	public HomeLimitTimeBean(String name, int id,int img) {
		super();
		this.name = name;
		this.id = id;
		this.img =img;
	}
	public HomeLimitTimeBean(String name, int id,int img,String price,String unPrice) {
		super();
		this.name = name;
		this.id = id;
		this.img =img;
		this.price =price;
		this.unPrice =unPrice;
	}

	/**
	 * Shares its first four parameter positions with the constructor above, so the argument count
	 * decides whether the fifth string is stored as unPrice or as evaluate.
	 */
	public HomeLimitTimeBean(String name, int id,int img,String price,String evaluate,String goodEvaluate) {
		super();
		this.name = name;
		this.id = id;
		this.img =img;
		this.price =price;
		this.evaluate =evaluate;
		this.goodEvaluate =goodEvaluate;
	}
	/**
	 * Leaves id and img at 0, so a caller cannot tell an unset id from an id of 0.
	 */
	public HomeLimitTimeBean(String name,String price) {
		super();
		this.name = name;
		this.price =price;
	}
	
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getImg() {
		return img;
	}
	public void setImg(int img) {
		this.img = img;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getUnPrice() {
		return unPrice;
	}
	public void setUnPrice(String unPrice) {
		this.unPrice = unPrice;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getEvaluate() {
		return evaluate;
	}
	public void setEvaluate(String evaluate) {
		this.evaluate = evaluate;
	}
	public String getGoodEvaluate() {
		return goodEvaluate;
	}
	public void setGoodEvaluate(String goodEvaluate) {
		this.goodEvaluate = goodEvaluate;
	}
	
}
