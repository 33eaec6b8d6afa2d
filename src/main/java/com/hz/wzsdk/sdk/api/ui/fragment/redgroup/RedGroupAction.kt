/*
 * Names three list edits as a closed set: insert an item, update an item, or drop the head item.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.redgroup

import com.hz.wzsdk.sdk.api.entity.RedGroupBean

sealed class RedGroupAction {

    data class InsertData(val item: RedGroupBean) : RedGroupAction()

    data class UpdateData(val item: RedGroupBean) : RedGroupAction()

    //删除头部数据
    data object RemoveFirst : RedGroupAction()

}
