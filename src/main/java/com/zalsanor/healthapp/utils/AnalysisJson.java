/*
 * Builds SOAP 1.1 request envelopes for the health web service, posts them over HTTP, and turns
 * replies into beans or bitmaps. Each public builder passes its method name and its parameters to
 * envelope; single strings go through param and whole objects through bean. The resulting text
 * goes to getResponseSoap, which reads the method name back out of the body to set the SOAPAction
 * header. The class keeps no state, and every method is static.
 */
package com.zalsanor.healthapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalsanor.healthapp.javabean.HealthDataInfo;
import com.zalsanor.healthapp.javabean.PersonTaiXinInfo;
import com.zalsanor.healthapp.javabean.PersonTiWenInfo;
import com.zalsanor.healthapp.javabean.PersonXueNiaoSuanInfo;
import com.zalsanor.healthapp.javabean.PersonXueZhiInfo;
import com.zalsanor.healthapp.javabean.UploadClientAttachmentInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 组装SOAP请求报文、发送请求、解析JSON
 */
public class AnalysisJson {

	/**
	 * The same namespace serves as the default xmlns of the method element and as the prefix of
	 * the SOAPAction header, so the two always agree.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";

	/** 上传用户附件 */
	public static String setupdateClient(String method, UploadClientAttachmentInfo info) {
		return envelope(method, bean(info));
	}

	/** 获取用户附件 */
	public static String getClientAttachment(String method, String ClientId) {
		return envelope(method, param("ClientId", ClientId));
	}

	/** 获取药品信息 */
	public static String getInfoByIdOrName(String method, String Drug_Id, String Sort_Id, String name) {
		// A null argument drops its element entirely instead of sending an empty one, so a search
		// by name can leave Drug_Id and Sort_Id out.
		return envelope(method, param("Drug_Id", Drug_Id) + param("Sort_Id", Sort_Id) + param("name", name));
	}

	/** 根据Id获取信息 */
	public static String getInfoById(String method, String Drug_Id, String Sort_Id) {
		return envelope(method, param("Drug_Id", Drug_Id) + param("Sort_Id", Sort_Id));
	}

	/** 获取功能信息 */
	public static String getGetFunction(String method, String ClientId) {
		return envelope(method, param("ClientId", ClientId));
	}

	/** 获取用户健康数据 */
	public static String setGetHealthDataByCustomerId(String method, String customerId, String type) {
		return envelope(method, param("customerId", customerId) + param("type", type));
	}

	/** 新获取用户健康数据 */
	public static String setGetNewHealthDataByCustomerId(String method, String customerId, String type) {
		return envelope(method, param("customerId", customerId) + param("type", type));
	}

	/** 插入健康数据 */
	public static String setupHealthInfo(String method, HealthDataInfo info) {
		return envelope(method, bean(info));
	}

	/** 获取客户 */
	public static String setupGetClientModelByPhoneNEW(String method, String CustomerName, String Gender,
			String Birthday, String PhoneNumber, String GUID) {
		return envelope(method, param("CustomerName", CustomerName) + param("Gender", Gender)
				+ param("Birthday", Birthday) + param("PhoneNumber", PhoneNumber) + param("GUID", GUID));
	}

	/** 获取服务器列表数据 */
	public static String getListForServer(String method, String Jsondata) {
		return envelope(method, param("Jsondata", Jsondata));
	}

	/** 插入血脂数据 */
	public static String setupXueZhiInfo(String method, PersonXueZhiInfo info) {
		return envelope(method, bean(info));
	}

	/** 插入血尿酸数据 */
	public static String setupXueNiaoSuanInfo(String method, PersonXueNiaoSuanInfo info) {
		return envelope(method, bean(info));
	}

	/** 插入体温数据 */
	public static String setupTiWenInfo(String method, PersonTiWenInfo info) {
		return envelope(method, bean(info));
	}

	/** 插入胎心数据 */
	public static String setupTaiXinInfo(String method, PersonTaiXinInfo info) {
		return envelope(method, bean(info));
	}

	/** 上传心电数据 */
	public static String setUpXindian(String method, String ClientId, String data, String result) {
		return envelope(method, param("ClientId", ClientId) + param("data", data) + param("result", result));
	}

	/**
	 * POST报文到服务地址，返回应答报文，应答码不是200时返回null
	 */
	public static String getResponseSoap(String soap, String endPoint) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(endPoint).openConnection();
		// Both timeouts are 10 seconds. When one runs out, the caller gets an IOException.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		// SOAP 1.1 的 ASMX 服务按 SOAPAction 找方法：命名空间加报文体中的方法名
		String method = soap.substring(soap.indexOf("<soap:Body><") + "<soap:Body><".length()).split("[ >]")[0];
		conn.setRequestProperty("SOAPAction", "\"" + NAMESPACE + method + "\"");
		try {
			OutputStream out = conn.getOutputStream();
			try {
				out.write(soap.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			// Any status other than 200 gives null, including a SOAP fault, which SOAP 1.1 servers
			// send with status 500. Callers must therefore handle null as well as exceptions.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// The reply is decoded as UTF-8 to match the charset of the request.
			return new String(read(conn.getInputStream()), "UTF-8");
		} finally {
			// disconnect runs even when writing or reading throws.
			conn.disconnect();
		}
	}

	public static <T> T json2Bean(String json, Class<T> clazz) {
		return new Gson().fromJson(json, clazz);
	}

	/** 从网址（或本地路径）取得图片，失败返回null */
	public static Bitmap getBitmapFromUrl(String url) {
		// Anything not starting with "http" (which also covers "https") is treated as a local file
		// path. url must not be null.
		if (!url.startsWith("http")) {
			return BitmapFactory.decodeFile(url);
		}
		try {
			byte[] bytes = read(new URL(url).openStream());
			// decodeByteArray returns null when the bytes are not an image, so a null result can
			// mean either a failed download or undecodable data.
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Wraps the already-escaped parameter elements in a fixed envelope. The method element carries
	 * the namespace as its default xmlns, which getResponseSoap relies on when parsing.
	 */
	private static String envelope(String method, String params) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body><" + method + " xmlns=\"" + NAMESPACE + "\">" + params + "</" + method + ">"
				+ "</soap:Body></soap:Envelope>";
	}

	private static String param(String name, String value) {
		// A null value leaves the element out, while an empty string still sends an empty element.
		if (value == null) {
			return "";
		}
		// Escapes &, < and > in that order. & must go first, or the & of the other two entities
		// would be escaped again. Example: param("name", "a<b") gives "<name>a&lt;b</name>".
		return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
	}

	/** 实体类的每个字段作为一个参数，列表等非简单值以JSON文本传 */
	private static String bean(Object info) {
		StringBuilder params = new StringBuilder();
		// Gson's default serialization supplies the element names from the field names and skips
		// null fields, so null members produce no element.
		JsonObject fields = new Gson().toJsonTree(info).getAsJsonObject();
		for (Map.Entry<String, JsonElement> entry : fields.entrySet()) {
			JsonElement value = entry.getValue();
			// Primitives are sent as plain text, so a number 36.5 becomes "36.5". Arrays and
			// objects are sent as compact JSON text, which param then escapes.
			params.append(param(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString()));
		}
		return params.toString();
	}

	/** Reads the stream to its end and closes it, also when reading fails. */
	public static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			// read returns -1 at end of stream, which ends the loop. Only the first n bytes of the
			// 4096-byte buffer are copied each time.
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return bytes.toByteArray();
	}
}
