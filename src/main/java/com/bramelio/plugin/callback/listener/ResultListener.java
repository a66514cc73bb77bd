package com.bramelio.plugin.callback.listener;

import com.bramelio.plugin.core.task.result.TransactionResult;

/**
* 处理结果方法统一接口
*/
public interface ResultListener {

   /**
    * Takes a finished TransactionResult and routes it to handling.
    */
   public void dispatch(TransactionResult result);

}
