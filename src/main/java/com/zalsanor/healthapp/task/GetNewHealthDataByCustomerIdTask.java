package com.zalsanor.healthapp.task;

import android.content.Context;
import android.os.Handler;

import com.zalsanor.healthapp.webservice.HealthWebService;

/**
 * GetHealthDataByCustomerIdTask against the service's GetNewHealthDataByCustomerId method; the
 * dialog and the reply's handling are the same.
 */
public class GetNewHealthDataByCustomerIdTask extends GetHealthDataByCustomerIdTask {

	private final String customerId;
	private final String type;

	public GetNewHealthDataByCustomerIdTask(Handler handler,int code,String customerId,String type,Context context) {
		super(handler, code, customerId, type, context);
		this.customerId = customerId;
		this.type = type;
	}

	@Override
	protected String doInBackground(String... params) {
		return new HealthWebService().GetNewHealthDataByCustomerId(customerId, type);
	}
}
