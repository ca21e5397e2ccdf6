/*
 * Extends NetworkTask with a response target and API name that are stored and returned unchanged;
 * nothing here reads them.
 */
package com.brilario.utils.thread.network;

public abstract class TSNetworkTask extends NetworkTask{

	private String responseTarget;
	private String responseApi;

	public TSNetworkTask(){
	}
	
	public TSNetworkTask(String tag) {
		super(tag);
	}

	public void setResponseTarget(String responseTarget) {
		this.responseTarget = responseTarget;
	}
	
	public void setResponseApi(String api) {
		this.responseApi = api;
	}
	
	public String getResponseTarget() {
		return responseTarget;
	}
	
	public String getResponseApi() {
		return responseApi;
	}
}
