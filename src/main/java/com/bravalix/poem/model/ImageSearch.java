/*
 * Models the gallery image API response: ImageResponse carries a result code, a reason and
 * ImageData. ImageData holds base_url, a has_next paging flag and a list of ImageItem, and each
 * item links two ImageUser records. Snake_case names mirror the response's keys.
 */
package com.bravalix.poem.model;

import java.util.List;

/**
 * 图库图片接口数据模型
 */

public class ImageSearch
{
    /**
     * 接口返回的完整响应模型
     */
    public static class ImageResponse
    {
        public int result;

        public String reason;

        public ImageData data;
    }

    /**
     * 返回的data数据
     */
    public static class ImageData
    {
        public String base_url;

        public boolean has_next;

        public List<ImageItem> images;
    }

    /**
     * 图片信息
     */
    public static class ImageItem
    {
        /**
         * Height and width stay strings, unlike the integer id and up_times.
         */
        public String height;

        public int id;

        public String width;

        public ImageUser desc_user;

        public String description_en;

        public ImageUser photo_user;

        public String image_url;

        public int up_times;

        public String description;

        public String pub_time;
    }

    /**
     * 用户信息
     */
    public static class ImageUser
    {
        public int user_id;

        public String user_link;

        public String user_photo;

        public String user_name;
    }
}
