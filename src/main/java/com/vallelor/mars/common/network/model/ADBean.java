/*
 * Holds one advert as read from server JSON; Gson fills the private fields by name, and the fields
 * match FirstPageADBean's.
 */
package com.vallelor.mars.common.network.model;

public class ADBean {

    private String imgUrl;//图片地址
    private String linkUrl;//链接地址
    private String title;//标题
    /**
     * A reply without isShow reads 0, the int default.
     */
    private int isShow;//是否显示

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
