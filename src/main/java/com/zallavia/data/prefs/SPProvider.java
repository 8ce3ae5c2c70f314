/*
 * Implements the app's key-value storage on top of preferences. Login and authorization fields
 * each go under their own key through KHSPUtils, and simple flags go through SPUtils with fixed
 * defaults. Pile settings live in a separate preferences file. Lists and rules are stored as text
 * built from each element's toString() and read back with Gson, so that output must be JSON that
 * Gson can parse. The add and delete helpers edit the stored list text directly instead of parsing
 * it first.
 */
package com.zallavia.data.prefs;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zallavia.data.entity.BtFamilyUser;
import com.zallavia.data.entity.BtRuleVo;
import com.zallavia.data.entity.BtUserAuthorize;
import com.zallavia.data.entity.BtUserRegister;
import com.zallavia.data.entity.issueRule;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHSPUtils;
import com.zallavia.utils.tools.KHUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Description:SPUtils的辅助类
 */
public class SPProvider implements ISPProvider {

    /**
     * Holds no state, so every instance reads and writes the same stored keys.
     */
    @Inject
    public SPProvider() {
    }


    @Override
    public String loadLoginName() {
        return KHSPUtils.getString("LOGINNAME");
    }

    @Override
    public String loadPassword() {
        return KHSPUtils.getString("PASSWORD");
    }

    @Override
    public void saveLogin(String loginName, String password) {
        KHSPUtils.putString("LOGINNAME", loginName);
        KHSPUtils.putString("PASSWORD", password);
    }

    /**
     * Each field gets its own key; loadAuthorize reads the same six keys back and deleteAuthorize
     * removes them.
     */
    @Override
    public void saveAuthorize(BtUserAuthorize userAuthorize) {
        KHSPUtils.putString("Authorize_serialnums", userAuthorize.getSerialnums());
        KHSPUtils.putString("Authorize_startTimeStr", userAuthorize.getStartTimeStr());
        KHSPUtils.putLong("Authorize_startTime", userAuthorize.getStartTime());
        KHSPUtils.putString("Authorize_endTimeStr", userAuthorize.getEndTimeStr());
        KHSPUtils.putLong("Authorize_endTime", userAuthorize.getEndTime());
        KHSPUtils.putString("Authorize_roleCode", userAuthorize.getRoleCode());
    }

    @Override
    public void deleteAuthorize() {
        KHSPUtils.remove("Authorize_serialnums");
        KHSPUtils.remove("Authorize_startTimeStr");
        KHSPUtils.remove("Authorize_startTime");
        KHSPUtils.remove("Authorize_endTimeStr");
        KHSPUtils.remove("Authorize_endTime");
        KHSPUtils.remove("Authorize_roleCode");
    }

    @Override
    public BtUserAuthorize loadAuthorize() {
        // A new object is returned even when nothing was saved; its fields then hold whatever
        // KHSPUtils returns for missing keys.
        BtUserAuthorize userAuthorize = new BtUserAuthorize();
        userAuthorize.setSerialnums(KHSPUtils.getString("Authorize_serialnums"));
        userAuthorize.setStartTimeStr(KHSPUtils.getString("Authorize_startTimeStr"));
        userAuthorize.setStartTime(KHSPUtils.getLong("Authorize_startTime"));
        userAuthorize.setEndTimeStr(KHSPUtils.getString("Authorize_endTimeStr"));
        userAuthorize.setEndTime(KHSPUtils.getLong("Authorize_endTime"));
        userAuthorize.setRoleCode(KHSPUtils.getString("Authorize_roleCode"));
        return userAuthorize;
    }

    @Override
    public void saveRegister(List<BtUserRegister> list) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        for (BtUserRegister one : list) {
            buffer.append(one.toString());
            buffer.append(",");
        }
        // Drops the trailing comma only when at least one element was written. An empty list
        // leaves "[" (length 1) and becomes "[]"; one element {a} gives "[{a}," and then "[{a}]".
        if(buffer.length() > 2)
            buffer.deleteCharAt(buffer.length() - 1);
        buffer.append("]");
        KHSPUtils.putString("UserRegister",buffer.toString());
    }

    @Override
    public void deleteRegister() {
        KHSPUtils.remove("UserRegister");
    }

    @Override
    public List<BtUserRegister> loadRegister() {
        String str = KHSPUtils.getString("UserRegister");
        // Gson returns null for a missing or empty string, so callers can get null here instead of
        // an empty list.
        List<BtUserRegister> list = new Gson().fromJson(str, new TypeToken<List<BtUserRegister>>() {
        }.getType());
        return list;
    }

    @Override
    public void saveFamilyUserList(List<BtFamilyUser> familyUserList) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        for (BtFamilyUser one : familyUserList) {
            buffer.append(one.toString());
            buffer.append(",");
        }
        if(buffer.length() > 2)
            buffer.deleteCharAt(buffer.length() - 1);
        buffer.append("]");
        KHSPUtils.putString("FamilyUser",buffer.toString());
    }

    @Override
    public void addFamilyUserList(List<BtFamilyUser> familyUserList) {
        String str = KHSPUtils.getString("FamilyUser");
        // Only text that contains "[" is extended in place; anything else is replaced by a fresh
        // list from saveFamilyUserList.
        if(str.contains("[")){
            StringBuffer buffer = new StringBuffer(str);
            // Removes the closing "]" so new elements can be added inside the array. Stored
            // "[{a}]" plus {b} becomes "[{a}", then "[{a}," and "[{a},{b}," before the trailing
            // comma is cut.
            buffer.deleteCharAt(buffer.length() - 1);
            // separate the stored entries from the appended ones
            if(buffer.length() > 1)
                buffer.append(",");
            for (BtFamilyUser one : familyUserList) {
                buffer.append(one.toString());
                buffer.append(",");
            }
            // Cuts the last comma. If nothing was stored and nothing is added, "[" stays at length
            // 1 and ends as "[]".
            if(buffer.length() > 2)
                buffer.deleteCharAt(buffer.length() - 1);
            buffer.append("]");
            KHSPUtils.putString("FamilyUser",buffer.toString());
        }else
            saveFamilyUserList(familyUserList);
    }

    @Override
    public void deleteFamilyUserList() {
        KHSPUtils.remove("FamilyUser");
    }

    @Override
    public void deleteFamilyUser(String id) {
        String str = KHSPUtils.getString("FamilyUser");
        // Does nothing when no family list is stored.
        if(str != null && !str.isEmpty()){
            List<BtFamilyUser> familyUserList = new Gson().fromJson(str, new TypeToken<List<BtFamilyUser>>() {
            }.getType());
            if(familyUserList != null && !familyUserList.isEmpty()){
                for(Iterator<BtFamilyUser> iterator = familyUserList.iterator(); iterator.hasNext();){
                    BtFamilyUser one = iterator.next();
                    // id must not be null, because it is the receiver of equals.
                    if(one != null && id.equals(one.getId())){
                        iterator.remove();
                        // Only the first entry with a matching id is removed, and the list is
                        // rewritten only when a match is found.
                        saveFamilyUserList(familyUserList);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public List<BtFamilyUser> loadFamilyUserList() {
        String str = KHSPUtils.getString("FamilyUser");
        List<BtFamilyUser> list = new Gson().fromJson(str, new TypeToken<List<BtFamilyUser>>() {
        }.getType());
        return list;
    }

    @Override
    public List<BtFamilyUser> loadFamilyUserList(String serialnum) {
        String str = KHSPUtils.getString("FamilyUser");
        List<BtFamilyUser> familyUserList = new Gson().fromJson(str, new TypeToken<List<BtFamilyUser>>() {
        }.getType());
        // The result is never null: it is empty when nothing is stored or nothing matches.
        List<BtFamilyUser> newList = new ArrayList<>();
        if(familyUserList!=null){
            for(BtFamilyUser bean:familyUserList){
                // Entries are compared by exact serial number equality.
                if(bean.getSerialnum().equals(serialnum))
                    newList.add(bean);
            }
        }
        return newList;
    }

    @Override
    public void saveFamilyPileList(List<BtFamilyUser> list) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        for (BtFamilyUser one : list) {
            buffer.append(one.toString());
            buffer.append(",");
        }
        if(buffer.length() > 2)
            buffer.deleteCharAt(buffer.length() - 1);
        buffer.append("]");
        KHSPUtils.putString("FamilyPile",buffer.toString());
    }

    @Override
    public void deleteFamilyPileList() {
        KHSPUtils.remove("FamilyPile");
    }

    @Override
    public List<BtFamilyUser> loadFamilyPileList() {
        String str = KHSPUtils.getString("FamilyPile");
        List<BtFamilyUser> list = new Gson().fromJson(str, new TypeToken<List<BtFamilyUser>>() {
        }.getType());
        return list;
    }

    @Override
    public List<String> loadPileVersion() {
        String str = KHSPUtils.getString("PileVersion");
        List<String> list = new Gson().fromJson(str, new TypeToken<List<String>>() {
        }.getType());
        return list;
    }

    @Override
    public void addPileVersion(String versionName) {
        String str = KHSPUtils.getString("PileVersion");
        // The first version creates the array, for example "1.0" gives "[1.0]".
        if(KHDataUtils.isEmpty(str))
            KHSPUtils.putString("PileVersion",new StringBuffer().append("[").append(versionName).append("]").toString());
        else{
            StringBuffer buffer = new StringBuffer(str);
            // Replaces the closing bracket, so "[1.0]" plus "2.0" becomes "[1.0,2.0]". Duplicates
            // are not checked.
            buffer.deleteCharAt(buffer.length() - 1).append(",").append(versionName).append("]");
            KHSPUtils.putString("PileVersion",buffer.toString());
        }
    }

    @Override
    public void deletePileVersion(String versionName) {
        String str = KHSPUtils.getString("PileVersion");
        // The substring test only gates the rewrite. Removal below needs an exact match, so
        // deleting "1.0" from "[11.0]" rewrites the same list.
        if(str.contains(versionName)){
            // Strips the brackets before splitting. "[1.0,2.0]" becomes "1.0,2.0".
            String body = str.length() > 1 ? str.substring(1, str.length() - 1) : "";
            StringBuffer buffer = new StringBuffer();
            for (String one : body.split(",")) {
                if(!one.isEmpty() && !one.equals(versionName))
                    buffer.append(one).append(",");
            }
            // insert runs before buffer.length() is read, so the cut removes the trailing comma.
            // "2.0," becomes "[2.0,", then "[2.0" and "[2.0]". If no version remains, the stored
            // value becomes an empty string.
            if(buffer.length() > 0)
                str = buffer.insert(0, "[").deleteCharAt(buffer.length() - 1).append("]").toString();
            else
                str = "";
        }
        // Runs in both branches, so unmatched text is written back unchanged.
        KHSPUtils.putString("PileVersion",str);
    }

    /**
     * 删除所有桩固件版本
     */
    @Override
    public void deleteAllPileVersion(){
        KHSPUtils.remove("PileVersion");
    }

    @Override
    public void destoryLogin() {
        // The saved login name is kept, so it can still be loaded after logout. The password,
        // authorization, registration and both family lists are cleared.
        KHSPUtils.remove("PASSWORD");
        deleteAuthorize();
        deleteRegister();
        deleteFamilyPileList();
        deleteFamilyUserList();
    }



    @Override
    public void setIsFirst(boolean isFirst) {
        SPUtils.getInstance().put("isFirst", isFirst);
    }

    @Override
    public boolean isFirst() {
        // A missing key counts as a first launch.
        return SPUtils.getInstance().getBoolean("isFirst", true);
    }

    @Override
    public void setShowPrivacy(boolean isShowPrivacy) {
        SPUtils.getInstance().put("isShowPrivacy", isShowPrivacy);
    }

    @Override
    public boolean isShowPrivacy() {
        // Defaults to false until the privacy dialog is recorded as shown.
        return SPUtils.getInstance().getBoolean("isShowPrivacy", false);
    }

    @Override
    public void saveLastRule(issueRule mRule) {
        // Stored through toString() and read back with Gson in loadLastRule, like saveLastNewRule
        // and loadLastNewRule.
        KHSPUtils.putString("LastRule",mRule.toString());
    }

    @Override
    public void saveLastNewRule(BtRuleVo ruleVo) {
        KHSPUtils.putString("LastNewRule",ruleVo.toString());
    }

    @Override
    public BtRuleVo loadLastNewRule() {
        String str = KHSPUtils.getString("LastNewRule");
        BtRuleVo ruleVo = new Gson().fromJson(str, new TypeToken<BtRuleVo>() {
        }.getType());
        return ruleVo;
    }

    @Override
    public issueRule loadLastRule() {
        String str = KHSPUtils.getString("LastRule");
        issueRule issueRule = new Gson().fromJson(str, new TypeToken<issueRule>() {
        }.getType());
        return issueRule;
    }

    @Override
    public void setShowTips(boolean isShowTips) {
        SPUtils.getInstance().put("isShowTips", isShowTips);
    }

    @Override
    public boolean isShowTips() {
        // Tips show by default until they are turned off.
        return SPUtils.getInstance().getBoolean("isShowTips", true);
    }

    @Override
    public HashMap<String,String> loadPileSetting() {
        // Returns every entry in the "PileSetting" file. The cast to string values holds as long
        // as entries come only from addPileSetting, which writes only strings.
        HashMap<String,String> data = (HashMap<String,String>)KHUtils.getContext().getSharedPreferences("PileSetting", Context.MODE_PRIVATE).getAll();
        return data;
    }

    @Override
    public void addPileSetting(String key, String value) {
        // commit() writes synchronously before returning. Its success flag is ignored here and in
        // the two delete methods.
        KHUtils.getContext().getSharedPreferences("PileSetting", Context.MODE_PRIVATE).edit().putString(key,value).commit();
    }

    @Override
    public void deletePileSetting(String key) {
        KHUtils.getContext().getSharedPreferences("PileSetting", Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    @Override
    public void deleteAllPileSetting() {
        KHUtils.getContext().getSharedPreferences("PileSetting", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Override
    public String getIgnoreVersion() {
        // Returns an empty string when no version has been ignored.
        return SPUtils.getInstance().getString("ignoreVersion","");
    }

    @Override
    public void saveIgnoreVersion(String versionName) {
        SPUtils.getInstance().put("ignoreVersion",versionName);
    }

}
