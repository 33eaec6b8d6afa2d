package com.hz.ad.sdk.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import java.util.List;

/**
 * Schema version 1 with no exported schema: any change to AdInfoReportBean requires raising the
 * version and adding a migration.
 */
@Database(entities = AdBeans.AdInfoReportBean.class, exportSchema = false, version = 1)
public abstract class AdInfoDb extends RoomDatabase {

    public abstract AdInfoDao adInfoDao();

    public void put(AdBeans.AdInfoReportBean adInfoReportBean){
        adInfoDao().insert(adInfoReportBean);
    }

    public void putList(List<AdBeans.AdInfoReportBean> adInfoList){
        adInfoDao().insertList(adInfoList);
    }

    public void deleteList(List<AdBeans.AdInfoReportBean> adInfoList){
        adInfoDao().deleteList(adInfoList);
    }

    public void delete(AdBeans.AdInfoReportBean adInfoReportBean){
        adInfoDao().delete(adInfoReportBean);
    }

    public List<AdBeans.AdInfoReportBean> queryAll(){
        return adInfoDao().queryAll();
    }

}
