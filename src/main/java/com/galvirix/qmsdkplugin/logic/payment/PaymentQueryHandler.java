/*
 * Contract for a platform payment step that replies with a Bundle whose result string and poll
 * count use these keys.
 */
package com.galvirix.qmsdkplugin.logic.payment;

import android.os.Bundle;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.PayParams;

public interface PaymentQueryHandler {
    void queryPayment(PayParams params, IDataResponse<Bundle> response);

    String KEY_RESULT_STRING = "resp_key_result_string";
    String KEY_QUERY_TIMES = "resp_key_query_result_times";
}
