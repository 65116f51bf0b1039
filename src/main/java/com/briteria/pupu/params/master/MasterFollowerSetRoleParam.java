/*
 * Holds an int control code plus user id, target id and role strings for the role-setting
 * endpoint, and the static int constants list the codes a caller can choose from. The string
 * getters map null to "", while control defaults to 0.
 */
package com.briteria.pupu.params.master;

import com.briteria.pupu.base.BaseParams;

/**粉丝设置为管理员接口请求参数*/
public class MasterFollowerSetRoleParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/pu/follow/setRole";
    }

    //设置非管理员
    public static final int ROLE_NORMAL = 0;
    //设置为管理员
    public static final int ROLE_MANAGER = 1;
    //禁止阅读
    public static final int CONTROL_DISABLEREAD = 3;
    //禁止留言
    public static final int CONTROL_DISABLECOMMENT = 2;
    //拉入黑名单
    public static final int ROLE_BLACK = 4;

    /**
     * An unset control reads 0, which is the same number as ROLE_NORMAL.
     */
    private int control;
    private String userid;
    private String targetid;
    /**
     * The role constants are ints while this field is a String, so a value like ROLE_MANAGER must
     * be converted first, and String.valueOf gives "1".
     */
    private String role;


    public int getControl() {
        return control;
    }

    public void setControl(int control) {
        this.control = control;
    }

    public String getUserid() {
        return userid == null ? "":userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTargetid() {
        return targetid == null ? "":targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }

    public String getRole() {
        return role == null ? "":role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
