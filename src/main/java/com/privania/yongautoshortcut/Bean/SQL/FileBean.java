package com.privania.yongautoshortcut.Bean.SQL;

/**
 * One shared file of the store: an automation (file_id is its autoID) with the name, icon, note,
 * password, share type and number of actions it was uploaded with. Gson (de)serialises it by
 * field name.
 */
public class FileBean {
    private String file_id;
    private String file_name;
    private String app_name;
    private String file_img_url;
    private String file_detail;
    private int file_down_num;
    private String file_password;
    private int file_point;
    private String dev_id;
    private String file_type;
    private int file_action_num;

    /**
     * file_name is the automation's name plus ".tsm", app_name its name, "##" and its colour
     * without '#', file_type a ShareTypeEnum name.
     */
    public FileBean(String file_id, String file_name, String app_name, String file_img_url, String file_detail,
                    int file_down_num, String file_password, int file_point, String dev_id, String file_type) {
        this.file_id = file_id;
        this.file_name = file_name;
        this.app_name = app_name;
        this.file_img_url = file_img_url;
        this.file_detail = file_detail;
        this.file_down_num = file_down_num;
        this.file_password = file_password;
        this.file_point = file_point;
        this.dev_id = dev_id;
        this.file_type = file_type;
    }

    public String getFile_id() {
        return file_id;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getApp_name() {
        return app_name;
    }

    /** The image's name under the store's images folder, or "" when there is none. */
    public String getFile_img_url() {
        return file_img_url;
    }

    public void setFile_img_url(String file_img_url) {
        this.file_img_url = file_img_url;
    }

    public String getFile_detail() {
        return file_detail;
    }

    public int getFile_down_num() {
        return file_down_num;
    }

    public void setFile_down_num(int file_down_num) {
        this.file_down_num = file_down_num;
    }

    public String getFile_password() {
        return file_password;
    }

    public int getFile_point() {
        return file_point;
    }

    public String getDev_id() {
        return dev_id;
    }

    public int getFile_action_num() {
        return file_action_num;
    }

    public void setFile_action_num(int file_action_num) {
        this.file_action_num = file_action_num;
    }

    public String getFile_type() {
        return file_type;
    }
}
