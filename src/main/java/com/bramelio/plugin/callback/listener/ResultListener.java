package com.bramelio.plugin.callback.listener;

import com.bramelio.plugin.core.net.result.PayResult;

/**
* 处理结果方法统一接口
*/
public interface ResultListener {

   /**
    * Takes a finished PayResult and routes it to handling.
    */
   public void dispatch(PayResult result);

}
