/*
 * Holds one ContactServiceBean per integer type in a process-wide map, where putting a type again
 * replaces its bean and getting an unset type returns null.
 */
package com.hz.wzsdk.implarchitecture.customer

object CustomerServiceData {

    //客服数据
    val customerServiceMap: MutableMap<Int, ContactServiceBean> by lazy {
        mutableMapOf()
    }

    /**
     * 添加数据
     */
    fun putService(type: Int, serviceBean: ContactServiceBean) {
        customerServiceMap[type] = serviceBean
    }

    /**
     * 获取数据
     */
    fun getService(type: Int): ContactServiceBean? {
        return customerServiceMap[type]
    }
}
