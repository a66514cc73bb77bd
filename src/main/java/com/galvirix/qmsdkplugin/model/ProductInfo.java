/*
 * Holds a product's id, name, count and description with plain getters and setters; the full
 * constructor sets all four, and the empty one leaves the strings null and count 0. No range is
 * enforced on count.
 */
package com.galvirix.qmsdkplugin.model;

public class ProductInfo {
	private String productId;
	private String productName;
	/* 产品数量 */
	private int count;
	/* 产品说明 */
	private String description;

	public ProductInfo() {

	}

	public ProductInfo(String productId, String productName, int count, String description) {
		super();
		this.productId = productId;
		this.productName = productName;
		this.count = count;
		this.description = description;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
