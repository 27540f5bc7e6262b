/*
 * Holds the same two avatar strings as UpdateAvatarBean, and adds a toString that prints both in
 * quotes.
 */
package com.vallelor.mars.common.network.model;

public class UploadBean {

    private String avatar_img_url;
    private String avatar_file_id;

    public String getAvatar_img_url() {
        return avatar_img_url;
    }

    public void setAvatar_img_url(String avatar_img_url) {
        this.avatar_img_url = avatar_img_url;
    }

    public String getAvatar_file_id() {
        return avatar_file_id;
    }

    public void setAvatar_file_id(String avatar_file_id) {
        this.avatar_file_id = avatar_file_id;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the word null, so an unset url prints as
        // avatar_img_url='null'.
        return "UploadBean{" +
                "avatar_img_url='" + avatar_img_url + '\'' +
                ", avatar_file_id='" + avatar_file_id + '\'' +
                '}';
    }
}
