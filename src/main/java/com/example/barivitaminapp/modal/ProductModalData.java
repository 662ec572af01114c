/*
 * Holds one product entry: its name, id, icon, type, link and a reminder id, plus saved and
 * selected flags that change only through their setters.
 */
package com.example.barivitaminapp.modal;

public class ProductModalData {

    private String productName;
    private String productId;
    private String productIcon;
    private String product_type;
    private String productRemId;
    /**
     * Both flags start false under either constructor, so a product counts as unsaved and
     * unselected until a setter changes it.
     */
    private boolean productSaved = false;
    private boolean isSelected = false;
    private String productLink;

    /**
     * Leaves all six strings null until their setters are called.
     */
    public ProductModalData() {
    }

    /**
     * The arguments come in a different order from the field declarations, with productRemId
     * first. All six are Strings, so passing them in the wrong order still compiles and just fills
     * the wrong fields.
     */
    public ProductModalData(String productRemId, String productName,
                            String productId, String productIcon, String product_type,
                            String productLink) {
        this.productRemId = productRemId;
        this.productName = productName;
        this.productId = productId;
        this.productIcon = productIcon;
        this.product_type = product_type;
        this.productLink = productLink;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public boolean isProductSaved() {
        return productSaved;
    }

    public void setProductSaved(boolean productSaved) {
        this.productSaved = productSaved;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getProductLink() {
        return productLink;
    }

    public void setProductLink(String productLink) {
        this.productLink = productLink;
    }

    public String getProductRemId() {
        return productRemId;
    }

    public void setProductRemId(String productRemId) {
        this.productRemId = productRemId;
    }
}
