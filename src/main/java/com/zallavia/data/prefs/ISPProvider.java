package com.zallavia.data.prefs;

import com.zallavia.data.entity.BtFamilyUser;
import com.zallavia.data.entity.BtRuleVo;
import com.zallavia.data.entity.BtUserAuthorize;
import com.zallavia.data.entity.BtUserRegister;
import com.zallavia.data.entity.issueRule;

import java.util.HashMap;
import java.util.List;

/**
 * Description:提供键值对存储功能
 */
public interface ISPProvider {

    /**
     * 设置APP第一次打开
     * @param isFirst
     */
    void setIsFirst(boolean isFirst);

    /**
     * 判断是否为第一次打开app
     * @return
     */
    boolean isFirst();

    /**
     * 设置是否显示过隐私弹窗
     * @param isShowPrivacy
     */
    void setShowPrivacy(boolean isShowPrivacy);

    /**
     * 判断是否显示过隐私弹窗
     * @return
     */
    boolean isShowPrivacy();

    /**
     * 保存登录账号和密码
     * @param loginName 登录名
     * @param password 密码
     */
    void saveLogin(String loginName, String password);

    /**
     * 获取登录名
     * @return
     */
    String loadLoginName();

    /**
     * 获取保存的密码
     * @return
     */
    String loadPassword();

    /**
     * 销毁登录，删除保存的密码及授权等信息
     */
    void destoryLogin();

    /**
     * 保存授权的用户信息
     * @param userAuthorize
     */
    void saveAuthorize(BtUserAuthorize userAuthorize);

    /**
     * 获取授权的用户信息
     * @return
     */
    BtUserAuthorize loadAuthorize();

    /**
     * 删除授权用户信息
     */
    void deleteAuthorize();

    /**
     * 保存注册用户信息
     * @param list
     */
    void saveRegister(List<BtUserRegister> list);

    /**
     * 删除注册的用户信息
     */
    void deleteRegister();

    /**
     * 获取注册用户信息
     * @return
     */
    List<BtUserRegister> loadRegister();

    /**
     * 保存家庭子用户信息
     * @param familyUserList
     */
    void saveFamilyUserList(List<BtFamilyUser> familyUserList);

    /**
     * 增加家庭用户
     * @param familyUserList
     */
    void addFamilyUserList(List<BtFamilyUser> familyUserList);

    /**
     * 删除家庭用户
     */
    void deleteFamilyUserList();

    /**
     * 根据id删除对应的家庭用户
     * @param id
     */
    void deleteFamilyUser(String id);

    /**
     * 获取家庭用户信息
     * @return
     */
    List<BtFamilyUser> loadFamilyUserList();

    /**
     * 获取家庭用户信息
     * @return
     */
    List<BtFamilyUser> loadFamilyUserList(String serialnum);

    /**
     * 保存桩-家庭关系
     * @param familyUserList
     */
    void saveFamilyPileList(List<BtFamilyUser> familyUserList);

    /**
     * 删除桩-家庭关系
     */
    void deleteFamilyPileList();

    /**
     * 获取桩-家庭关系
     * @return
     */
    List<BtFamilyUser> loadFamilyPileList();

    /**
     * 获取桩固件版本
     * @return
     */
    List<String> loadPileVersion();

    /**
     * 增加桩固件版本
     */
    void addPileVersion(String versionName);

    /**
     * 删除桩固件版本
     */
    void deletePileVersion(String versionName);

    /**
     * 删除所有桩固件版本
     */
    void deleteAllPileVersion();

    /**
     * 保存最新的新规则
     * @param ruleVo
     */
    void saveLastNewRule(BtRuleVo ruleVo);

    /**
     * 加载最新的新规则
     * @return
     */
    BtRuleVo loadLastNewRule();

    /**
     * 保存最新的规则
     * @param mRule
     */
    void saveLastRule(issueRule mRule);

    /**
     * 加载最新的规则
     * @return
     */
    issueRule loadLastRule();

    /**
     * 设置是否显示小提示
     * @param isShowTips
     */
    void setShowTips(boolean isShowTips);

    /**
     * 判断是否显示小提示
     * @return
     */
    boolean isShowTips();


    /**
     * 加载设置相关
     * @return
     */
    HashMap<String,String> loadPileSetting();

    /**
     * 增加设置
     * @param key
     * @param value
     */
    void addPileSetting(String key, String value);

    /**
     * 删除设置
     * @param key
     */
    void deletePileSetting(String key);

    /**
     * 删除所有设置
     */
    void deleteAllPileSetting();

    /**
     * 获取忽略此版本
     * @return
     */
    String getIgnoreVersion();

    /**
     * 保存忽略此版本
     * @param versionName
     */
    void saveIgnoreVersion(String versionName);
}
