/*
 * Holds the invite page data from the server: share title, text, picture and link, plus the user's
 * invite code and an explanation.
 */
package com.vallelor.mars.common.network.model;

public class InviteFriendBean {

    private String title;//分享标题
    private String content;//分享内容
    private String pic;//分享图片
    private String shareUrl;//分享链接
    /**
     * The invite code is text, so any leading zeros survive.
     */
    private String code;//邀请码
    private String desc;//邀请说明

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
