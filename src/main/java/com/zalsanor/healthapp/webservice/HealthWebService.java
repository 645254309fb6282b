/*
 * Wraps a set of remote health-service calls so that each returns a plain String, with "-1"
 * standing for any failure. Most methods follow one path. An AnalysisJson builder turns the
 * operation name and arguments into a SOAP request. AnalysisJson.getResponseSoap posts it to
 * endPoint, and the text between the operation's Result open and close tags is cut out of the raw
 * reply. The clinical-guide, examine-URL and attachment-removal methods instead post a UTF-8 form
 * to the url base with a method name appended, and return the whole response body on HTTP 200. The
 * only state is a set of name and address strings fixed at construction, so calls need no
 * particular order.
 */
package com.zalsanor.healthapp.webservice;

import com.solrevik.common.frame.retrofit.http.RetrofitWrapper;
import com.zalsanor.healthapp.javabean.HealthDataInfo;
import com.zalsanor.healthapp.javabean.PersonTaiXinInfo;
import com.zalsanor.healthapp.javabean.PersonTiWenInfo;
import com.zalsanor.healthapp.javabean.PersonXueNiaoSuanInfo;
import com.zalsanor.healthapp.javabean.PersonXueZhiInfo;
import com.zalsanor.healthapp.javabean.UploadClientAttachmentInfo;
import com.zalsanor.healthapp.utils.AnalysisJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Instances keep no per-call state. Each method builds its own request, and each form-post method
 * builds its own HTTP client, so one instance can serve repeated calls.
 */
public class HealthWebService {

	private String nameSpace ="http://tempuri.org/";
	/**
	 * Address handed to every getResponseSoap call. It is the only field the one-argument
	 * constructor replaces.
	 */
	private String endPoint = RetrofitWrapper.serverUrl("http://203.0.113.10:4421/HealthAppInterface.asmx");
	/**
	 * Each operation-name string below is passed to an AnalysisJson builder and is also the prefix
	 * of the Result element searched for in the reply, so a value here must match the server's
	 * operation for the tag lookup to find anything.
	 */
	private String UploadClientAttachment="UploadClientAttachment";//上传用户附件
	private String GetClientAttachment="GetClientAttachment";//获取用户附件
	private String AddHealthData= "AddHealthData";//插入健康信息数据
	private String GetHealthDataByCustomerId = "GetHealthDataByCustomerId";//获取健康数据
	private String GetFunction ="GetFunction";
	private String GetClientModelByPhoneNEW ="GetClientModelByPhoneNEW";//获取客户
	private String GetListForServer = "GetListForServer";
	private String GetClinicalList ="GetClinicalList";//获取临床指南列表
	private String GetClinicalDetail ="GetClinicalDetail";//获取临床指南详情
	private String GetInfoById ="GetInfoById";
	private String GetInfoByIdOrName="GetInfoByIdOrName";//获取药品信息
	private String AddBloodFatData="AddBloodFatData";//血脂值
	private String AddBloodUAData ="AddBloodUAData";//血尿酸值
	private String AddTemperatureData="AddTemperatureData";//体温值
	private String AddCardiacData ="AddCardiacData";//胎心数据
	private String GetNewHealthDataByCustomerId="GetNewHealthDataByCustomerId";
	private String AddEcgData="AddEcgData";
	
	/**
	 * Base address for the form-post methods. The trailing method= query parameter is completed by
	 * appending an operation name, so url plus GetLCGuide ends in method=GetLCGuide. The
	 * one-argument constructor leaves this field at its default.
	 */
	private String url =RetrofitWrapper.serverUrl("http://203.0.113.10:4421/Json/GetJsonResult.aspx?method=");//临床指南
	private String GetLCDepartment ="GetLCDepartment";//临床指南获取科室信息
	
	public HealthWebService() {
		super();
	}
	/**
	 * Points the SOAP calls at another address. The form-post methods still use the default url
	 * field.
	 */
	public HealthWebService(String endPoint) {
		super();
		this.endPoint = endPoint;
	}
	/** 客户端上传附件
	 * @param uploadClientAttachmentInfo -- 上传附件的实体类
	 * @return 失败返回-> -1
	 */
	public String SetUploadClientAttachment(UploadClientAttachmentInfo uploadClientAttachmentInfo){
		// AnalysisJson builds the whole SOAP request text from the operation name and the info
		// object; this class never assembles the envelope itself.
		String requestSoap=AnalysisJson.setupdateClient(UploadClientAttachment, uploadClientAttachmentInfo);
		String dataSouce = null;
		try {
			// A null reply is only logged, and an IOException is caught and logged. Both leave
			// dataSouce null, so the method falls through to "-1".
			dataSouce = AnalysisJson.getResponseSoap(requestSoap,endPoint);
			if (null==dataSouce) {
				System.out.println("服务器拒绝");
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("网络超时");
		}
		// Starts at "-1", so a null reply, a caught IOException and an empty result element all
		// produce the same value; a caller cannot tell these cases apart.
		String jieguo="-1";
		if (null!=dataSouce) {
			// The server marks an empty result with a self-closing element. Only the exact form
			// with a space before the slash is recognized here; any other form goes on to the
			// extraction branch.
			if(dataSouce.contains("<UploadClientAttachmentResult />")){
				jieguo = "-1";
			}else{
				// The offset 29 is the length of "UploadClientAttachmentResult>". indexOf lands on
				// that name inside the opening tag, and adding 29 skips past its '>'. A reply
				// containing <UploadClientAttachmentResult>12</UploadClientAttachmentResult>
				// yields "12". If either tag is missing, the begin index ends up past the end
				// index or the end index is -1, so substring throws
				// StringIndexOutOfBoundsException, which is not caught here.
				jieguo =dataSouce.substring(dataSouce.indexOf("UploadClientAttachmentResult>") + 29, dataSouce.indexOf("</UploadClientAttachmentResult>"));
				System.out.println("UpdateClientInfo  "+dataSouce);
			}
		}
		return jieguo;
	}
	/** 获取用户附件
	 * @param ClientId  用户Id
	 * @return 失败返回-> -1
	 */
	public String GetClientAttachment(String ClientId){
		String requestSoap=AnalysisJson.getClientAttachment(GetClientAttachment, ClientId);
		String dataSouce = null;
		try {
			dataSouce = AnalysisJson.getResponseSoap(requestSoap,endPoint);
			if (null==dataSouce) {
				System.out.println("服务器拒绝");
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("网络超时");
		}
		String jieguo="-1";
		if (null!=dataSouce) {
			if(dataSouce.contains("<GetClientAttachmentResult />")){
				jieguo = "-1";
			}else{
				// Splitting on the opening tag and then on the closing tag keeps only the text
				// between them. The tags contain no regex metacharacters, so split treats them
				// literally. For <GetClientAttachmentResult>abc</GetClientAttachmentResult>,
				// element 1 of the first split starts with "abc", and the second split returns
				// "abc". If the opening tag is absent, index 1 is out of range and an
				// ArrayIndexOutOfBoundsException reaches the caller.
				jieguo =dataSouce.split("<GetClientAttachmentResult>")[1].split("</GetClientAttachmentResult>")[0].toString();
			}
		}
		return jieguo;
	}
	/** 获取药品信息值
	 * @param Drug_Id 
	 * @param Sort_Id
	 * @param name
	 * @return
	 */
	public String GetInfoByIdOrName(String Drug_Id,String Sort_Id,String name){
		// All three lookup values are passed to the builder unchanged, even when only some of them
		// are filled in; the extracted text is returned as is.
		String requestSoap=AnalysisJson.getInfoByIdOrName(GetInfoByIdOrName, Drug_Id, Sort_Id, name);
		String dataSouce = null;
		try {
			dataSouce = AnalysisJson.getResponseSoap(requestSoap,endPoint);
			if (null==dataSouce) {
				System.out.println("服务器拒绝");
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("网络超时");
		}
		String jieguo="-1";
		if (null!=dataSouce) {
			if(dataSouce.contains("<GetInfoByIdOrNameResult />")){
				jieguo = "-1";
			}else{
				jieguo =dataSouce.split("<GetInfoByIdOrNameResult>")[1].split("</GetInfoByIdOrNameResult>")[0].toString();
				System.out.println("GetInfoByIdOrNameResult  "+jieguo);
			}
		}
		return jieguo;
	}
	
	/** 根据Id获取信息
	 * @param Drug_Id
	 * @param Sort_Id
	 * @return 失败返回-> -1
	 */
	public String GetInfoById(String Drug_Id,String Sort_Id){
		String requestSoap=AnalysisJson.getInfoById(GetInfoById, Drug_Id, Sort_Id);
		String dataSouce = null;
		try {
			dataSouce = AnalysisJson.getResponseSoap(requestSoap,endPoint);
			if (null==dataSouce) {
				System.out.println("服务器拒绝");
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("网络超时");
		}
		String jieguo="-1";
		if (null!=dataSouce) {
			if(dataSouce.contains("<GetInfoByIdResult />")){
				jieguo = "-1";
			}else{
				jieguo =dataSouce.split("<GetInfoByIdResult>")[1].split("</GetInfoByIdResult>")[0].toString();
				System.out.println("GetInfoByIdResult  "+dataSouce);
			}
		}
		return jieguo;
	}
	
	
	/** 获取功能信息
	 * @param ClientId  用户Id
	 * @return 失败返回-> -1
	 */
	public String GetGetFunction(String ClientId){
		// Same request-and-extract pattern as GetClientAttachment, but for the GetFunction
		// operation and its GetFunctionResult tag.
		String requestSoap=AnalysisJson.getGetFunction(GetFunction, ClientId);
		String dataSouce = null;
		try {
			dataSouce = AnalysisJson.getResponseSoap(requestSoap,endPoint);
			if (null==dataSouce) {
				System.out.println("服务器拒绝");
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("网络超时");
		}
		String jieguo="-1";
		if (null!=dataSouce) {
			if(dataSouce.contains("<GetFunctionResult />")){
				jieguo = "-1";
			}else{
				jieguo =dataSouce.split("<GetFunctionResult>")[1].split("</GetFunctionResult>")[0].toString();
				System.out.println("GetFunctionResult  "+dataSouce);
			}
		}
		return jieguo;
	}
	
	/** 获取用户健康数据表
	 * @param customerId  用户Id
	 * @param type 数据类型
	 * @return 失败返回-> -1
	 */
	public String GetHealthDataByCustomerId(String customerId,String type){
		// The customerId and type pair goes into the request unchanged. The extracted text is
		// returned without parsing, so the caller must decode whatever format the server sends.
		String requestSoap=AnalysisJson.setGetHealthDataByCustomerId(GetHealthDataByCustomerId, customerId, type);
		String dataSouce = null;
		try {
			dataSouce = AnalysisJson.getResponseSoap(requestSoap,endPoint);
			if (null==dataSouce) {
				System.out.println("服务器拒绝");
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("网络超时");
		}
		String jieguo="-1";
		if (null!=dataSouce) {
			if(dataSouce.contains("<GetHealthDataByCustomerIdResult />")){
				jieguo = "-1";
			}else{
				jieguo =dataSouce.split("<GetHealthDataByCustomerIdResult>")[1].split("</GetHealthDataByCustomerIdResult>")[0].toString();
				System.out.println("@@@@####GetHealthDataByCustomerIdResult  "+jieguo);
			}
		}
		return jieguo;
	}
	
	/**插入健康数据
	 * @param upHealthDataInfo --HealthDataInfo类
	 * @return 失败返回-> -1
	 */
	public String upHealthInfo(HealthDataInfo upHealthDataInfo){
		// Sends a HealthDataInfo record. The return value is the raw AddHealthDataResult content,
		// and "-1" also covers a server that answers with an empty element.
		String requestSoap=AnalysisJson.setupHealthInfo(AddHealthData, upHealthDataInfo);
		String dataSouce = null;
		try {
			dataSouce = AnalysisJson.getResponseSoap(requestSoap,endPoint);
			if (null==dataSouce) {
				System.out.println("服务器拒绝");
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("网络超时");
		}
		String jieguo="-1";
		if (null!=dataSouce) {
			if(dataSouce.contains("<AddHealthDataResult />")){
				jieguo = "-1";
			}else{
				jieguo =dataSouce.split("<AddHealthDataResult>")[1].split("</AddHealthDataResult>")[0].toString();
				System.out.println("AddHealthData  "+dataSouce);
			}
		}
		return jieguo;
	}
	
	
	public String GetClientModelByPhoneNEW(String CustomerName,String Gender,String Birthday,String PhoneNumber,String GUID){
		System.out.println("ccccccc   "+PhoneNumber+"   "+CustomerName+"  "+Gender+"  "+Birthday);
		// The operation name passed here is the literal GetClientModelByGuidNEW, not the
		// GetClientModelByPhoneNEW field, and the reply is read from
		// GetClientModelByGuidNEWResult. These two literals must stay in step for extraction to
		// work.
		String requestSoap=AnalysisJson.setupGetClientModelByPhoneNEW("GetClientModelByGuidNEW", CustomerName,Gender, Birthday, PhoneNumber, GUID);
		String dataSouce = null;
		try {
			dataSouce = AnalysisJson.getResponseSoap(requestSoap,endPoint);
			if (null==dataSouce) {
				System.out.println("服务器拒绝 根据手机号获取客户信息");
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("网络超时");
		}
		String jieguo="-1";
		if (null!=dataSouce) {
			if(dataSouce.contains("<GetClientModelByGuidNEWResult />")){
				jieguo = "-1";
			}else{
				jieguo =dataSouce.split("<GetClientModelByGuidNEWResult>")[1].split("</GetClientModelByGuidNEWResult>")[0].toString();
				System.out.println("GetClientModelByPhone   "+jieguo);
			}
		}
		return jieguo;
	}
	
	/**获取服务器列表数据
	 * @param Jsondata --JSON数据
	 * @return 	失败返回-> -1
	 */
	public String GetListForServer(String Jsondata){
		// Jsondata is forwarded to the builder as given; this method neither validates nor
		// re-encodes it.
		String requestSoap=AnalysisJson.getListForServer(GetListForServer, Jsondata);
		String dataSouce = null;
		try {
			dataSouce = AnalysisJson.getResponseSoap(requestSoap,endPoint);
			if (null==dataSouce) {
				System.out.println("服务器拒绝 根据手机号获取客户信息");
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("网络超时");
		}
		String jieguo="-1";
		if (null!=dataSouce) {
			if(dataSouce.contains("<GetListForServerResult />")){
				jieguo = "-1";
			}else{
				jieguo =dataSouce.split("<GetListForServerResult>")[1].split("</GetListForServerResult>")[0].toString();
				System.out.println("GetListForServerResult   "+jieguo);
			}
		}
		return jieguo;
	}
	
	/**获取临床指南科室信息
	 * @return
	 */
		public String GetLCDepartment(){
			String result ="-1";
			// Posts to url plus GetLCDepartment, so the query string ends in
			// method=GetLCDepartment.
			HttpPost post = new HttpPost(url+GetLCDepartment);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// A new client per call keeps connections from outliving the method. The finally block
			// shuts its connection manager down whether or not execute throws.
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				// The parameter list is empty, so the POST goes out with a form body that carries
				// no fields.
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				HttpResponse response = client.execute(post);
				System.out.println("@@@@@   "+response.getStatusLine().getStatusCode());
				// Only status 200 replaces the "-1" default. Any other status returns "-1" and the
				// body is discarded.
				if(response.getStatusLine().getStatusCode()==200){
					// The whole response body is returned as text; nothing is cut out of a tag,
					// unlike the SOAP methods.
					result = EntityUtils.toString(response.getEntity());
					System.out.println("GetLCDepartment    "+result);
				}
			} catch (ClientProtocolException e) {
				// ClientProtocolException is a subclass of IOException, so it must be caught first
				// for both clauses to compile. Both are only printed, so a failure reaches the
				// caller as "-1".
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				client.getConnectionManager().shutdown();
			} 
			return result;
		}
		 /**获取临床指南列表
		 * @param id 科室Id
		 * @param serachName 疾病Id
		 * @return
		 */
		public String GetClinicalList(String id,String serachName){
			String result ="-1";
			
			// The operation sent is GetLCGuide; the GetClinicalList field is not used here.
			HttpPost post = new HttpPost(url+"GetLCGuide");
			System.out.println("@@@@DiseaseId  "+serachName+"   DeparmentId  "+id+"   Title    StartIndex  1   EndIndex  10000");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// serachName is sent under the DiseaseId key and id under DeparmentId, while Title is
			// always sent empty.
			params.add(new BasicNameValuePair("DiseaseId", serachName));
			params.add(new BasicNameValuePair("DeparmentId", id));
			params.add(new BasicNameValuePair("Title", ""));
			// The fixed StartIndex 1 and EndIndex 10000 request one wide window, so this method
			// does no paging of its own.
			params.add(new BasicNameValuePair("StartIndex", "1"));
			params.add(new BasicNameValuePair("EndIndex", "10000"));
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				HttpResponse response = client.execute(post);
				System.out.println("@@@@@   "+response.getStatusLine().getStatusCode());
				if(response.getStatusLine().getStatusCode()==200){
					result = EntityUtils.toString(response.getEntity());
					System.out.println("GetLCDepartment    "+result);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				client.getConnectionManager().shutdown();
			} 
			return result;
		}
		/**获取临床指南详情
		 * @param id 临床Id
		 * @return
		 */
		public String GetClinicalDetail(String id){
			String result ="-1";
			// Posts a single Id field to GetLCGuideById and returns the raw body on status 200.
			HttpPost post = new HttpPost(url+"GetLCGuideById");
			System.out.println("@@@@@  Id  "+id);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("Id", id));
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				HttpResponse response = client.execute(post);
				System.out.println("@@@@@   "+response.getStatusLine().getStatusCode());
				if(response.getStatusLine().getStatusCode()==200){
					result = EntityUtils.toString(response.getEntity());
					System.out.println("GetLCDepartment    "+result);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				client.getConnectionManager().shutdown();
			} 
			return result;
		}
		/**获取检验项目地址
		 * @param client_id
		 * @return
		 */
		public String GetExamineUrl(String client_id){
			String result ="-1";
			// Same form-post pattern, sending client_id to GetExamineUrl; the body is returned
			// unparsed.
			HttpPost post = new HttpPost(url+"GetExamineUrl");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("client_id", client_id));
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				HttpResponse response = client.execute(post);
				if(response.getStatusLine().getStatusCode()==200){
					result = EntityUtils.toString(response.getEntity());
					System.out.println("GetExamineUrl    "+result);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				client.getConnectionManager().shutdown();
			} 
			return result;
		}
		/**删除附件
		 * @param ids
		 * @return
		 */
		public String RemoveAttachment(String ids){
			String result ="-1";
			// ids goes out as one form value exactly as given; this method neither splits nor
			// joins it.
			HttpPost post = new HttpPost(url+"RemoveAttachment");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("ids", ids));
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				HttpResponse response = client.execute(post);
				if(response.getStatusLine().getStatusCode()==200){
					result = EntityUtils.toString(response.getEntity());
					System.out.println("RemoveAttachment    "+result);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				client.getConnectionManager().shutdown();
			} 
			return result;
		}
	
	/**插入血脂数据
	 * @param personXueZhiInfo --PersonXueZhiInfo类
	 * @return 失败返回-> -1
	 */
	public String upXueZhiInfo(PersonXueZhiInfo personXueZhiInfo){
		// This upload and the AddBloodUAData, AddTemperatureData and AddCardiacData uploads below
		// repeat the SOAP pattern. Each pairs its own builder with its own Result tag name.
		String requestSoap=AnalysisJson.setupXueZhiInfo(AddBloodFatData, personXueZhiInfo);
		String dataSouce = null;
		try {
			dataSouce = AnalysisJson.getResponseSoap(requestSoap,endPoint);
			if (null==dataSouce) {
				System.out.println("服务器拒绝");
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("网络超时");
		}
		String jieguo="-1";
		if (null!=dataSouce) {
			if(dataSouce.contains("<AddBloodFatDataResult />")){
				jieguo = "-1";
			}else{
				jieguo =dataSouce.split("<AddBloodFatDataResult>")[1].split("</AddBloodFatDataResult>")[0].toString();
				System.out.println("AddBloodFatData  "+dataSouce);
			}
		}
		return jieguo;
	}
	
	/**插入血尿酸数据
	 * @param personXueNiaoSuanInfo --PersonXueNiaoSuanInfo类
	 * @return 失败返回-> -1
	 */
	public String upXueNiaoSuanInfo(PersonXueNiaoSuanInfo personXueNiaoSuanInfo){
		String requestSoap=AnalysisJson.setupXueNiaoSuanInfo(AddBloodUAData, personXueNiaoSuanInfo);
		String dataSouce = null;
		try {
			dataSouce = AnalysisJson.getResponseSoap(requestSoap,endPoint);
			if (null==dataSouce) {
				System.out.println("服务器拒绝");
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("网络超时");
		}
		String jieguo="-1";
		if (null!=dataSouce) {
			if(dataSouce.contains("<AddBloodUADataResult />")){
				jieguo = "-1";
			}else{
				jieguo =dataSouce.split("<AddBloodUADataResult>")[1].split("</AddBloodUADataResult>")[0].toString();
				System.out.println("AddBloodUAData  "+dataSouce);
			}
		}
		return jieguo;
	}
	
	/**插入体温数据
	 * @param tiWenInfo --PersonTiWenInfo类
	 * @return 失败返回-> -1
	 */
	public String upTiWenInfo(PersonTiWenInfo tiWenInfo){
		String requestSoap=AnalysisJson.setupTiWenInfo(AddTemperatureData, tiWenInfo);
		String dataSouce = null;
		try {
			dataSouce = AnalysisJson.getResponseSoap(requestSoap,endPoint);
			if (null==dataSouce) {
				System.out.println("服务器拒绝");
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("网络超时");
		}
		String jieguo="-1";
		if (null!=dataSouce) {
			if(dataSouce.contains("<AddTemperatureDataResult />")){
				jieguo = "-1";
			}else{
				jieguo =dataSouce.split("<AddTemperatureDataResult>")[1].split("</AddTemperatureDataResult>")[0].toString();
				System.out.println("AddTemperatureData  "+dataSouce);
			}
		}
		return jieguo;
	}
	
	
	/**插入胎心数据
	 * @param taiXinInfo --PersonTaiXinInfo类
	 * @return 失败返回-> -1
	 */
	public String upTaiXinInfo(PersonTaiXinInfo taiXinInfo){
		// setupTaiXinInfo builds the AddCardiacData request, and the reply is read from the
		// AddCardiacDataResult element.
		String requestSoap=AnalysisJson.setupTaiXinInfo(AddCardiacData, taiXinInfo);
		String dataSouce = null;
		try {
			dataSouce = AnalysisJson.getResponseSoap(requestSoap,endPoint);
			if (null==dataSouce) {
				System.out.println("服务器拒绝");
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("网络超时");
		}
		String jieguo="-1";
		if (null!=dataSouce) {
			if(dataSouce.contains("<AddCardiacDataResult />")){
				jieguo = "-1";
			}else{
				jieguo =dataSouce.split("<AddCardiacDataResult>")[1].split("</AddCardiacDataResult>")[0].toString();
				System.out.println("AddTemperatureData  "+dataSouce);
			}
		}
		return jieguo;
	}
	
	/* 新获取用户健康数据表
	 * @param customerId  用户Id
	 * @param type 数据类型
	 * @return 失败返回-> -1
	 */
	public String GetNewHealthDataByCustomerId(String customerId,String type){
		// Uses its own operation and Result tag. It takes the same arguments as
		// GetHealthDataByCustomerId, but its reply is parsed separately from that call's.
		String requestSoap=AnalysisJson.setGetNewHealthDataByCustomerId(GetNewHealthDataByCustomerId, customerId, type);
		String dataSouce = null;
		try {
			dataSouce = AnalysisJson.getResponseSoap(requestSoap,endPoint);
			if (null==dataSouce) {
				System.out.println("服务器拒绝");
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("网络超时");
		}
		String jieguo="-1";
		if (null!=dataSouce) {
			System.out.println("@@@@####GetNewHealthDataByCustomerIdResult  "+jieguo);
			if(dataSouce.contains("<GetNewHealthDataByCustomerIdResult />")){
				jieguo = "-1";
			}else{
				jieguo =dataSouce.split("<GetNewHealthDataByCustomerIdResult>")[1].split("</GetNewHealthDataByCustomerIdResult>")[0].toString();
				System.out.println("@@@@####GetNewHealthDataByCustomerIdResult  "+jieguo);
			}
		}
		return jieguo;
	}
	
	
	/** 上传心电的原始Json数据
	 * @param ClientId 用户id
	 * @param data 心电原始信号转换成的Json数据
	 * @param result 心率点Json数据
	 * @return 失败返回-> -1
	 */
	public String AddEcgData(String ClientId,String data,String result){
		// ClientId, the data JSON and the result JSON all go into one SOAP request built by
		// setUpXindian.
		String requestSoap=AnalysisJson.setUpXindian(AddEcgData, ClientId, data,result);
		String dataSouce = null;
		try {
			dataSouce = AnalysisJson.getResponseSoap(requestSoap,endPoint);
			if (null==dataSouce) {
				System.out.println("服务器拒绝");
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("网络超时");
		}
		String jieguo="-1";
		if (null!=dataSouce) {
			if(dataSouce.contains("<AddEcgDataResult />")){
				jieguo = "-1";
			}else{
				// The text inside AddEcgDataResult is the return value. If the reply has neither
				// the self-closing form nor the opening tag, the split throws
				// ArrayIndexOutOfBoundsException, as in the other SOAP methods.
				jieguo =dataSouce.split("<AddEcgDataResult>")[1].split("</AddEcgDataResult>")[0].toString();
				System.out.println("AddEcgDataResult  "+dataSouce);
			}
		}
		return jieguo;
	}
	
}
