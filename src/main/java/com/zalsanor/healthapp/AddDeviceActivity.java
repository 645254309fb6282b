/*
 * Shows a grid of nine measurement devices together with the current customer's profile and
 * avatar, and opens the matching measurement flow when a device is tapped. onCreate reads the
 * customer id from preferences, and initView builds the device list before initData binds it and
 * fills the profile fields. showActivity turns a grid position into a DeviceFeedbackActivity
 * launch, except position 2, which hands off to an external ECG app. The dialogshow flow either
 * asks for a missing height or copies an ECG APK out of assets and opens the installer.
 */
package com.zalsanor.healthapp;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrevik.doctor.R;
import com.tortedex.bluetoothsdk.util.BlueToothHelper;
import com.zalsanor.healthapp.adapter.AddDeviceGridViewAdapter;
import com.zalsanor.healthapp.javabean.InstitBean;
import com.zalsanor.healthapp.utils.BitmapBase;
import com.zalsanor.healthapp.utils.MyDialog;
import com.zalsanor.healthapp.utils.PreferenceUtils;
import com.zalsanor.healthapp.view.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 添加设备界面
 */
public class AddDeviceActivity extends Activity {
	//添加设备返回按钮
	private ImageView _iv_add_device_back;
	/**头像ImageView*/
	private CircleImageView _iv_head_img;
	//选择GridView
	private GridView _gv_device;
	/**Context*/
	private Context context;
	/**选择了哪个*/
	private int index;
	/**头像TextView*/
	private TextView _iv_head_tv;
	/**添加设备图片*/
	private int[] images;
	/**设备图片与名字的集合*/
	private  ArrayList<DeviceImageName>deviceImageNamesList;
	/**设备名字集合*/
	private String[] strs;
	/**用户姓名*/
	private TextView _tv_person_name;
	/**用户性别*/
	private TextView _tv_person_gender;
	/**用户年龄*/
	private TextView _tv_person_age;
	/**用户地址*/
	private TextView _tv_person_address;
	/**用户手机号码*/
	private TextView _tv_person_phoneNum;
	/**用户更换按钮*/
	private  ImageView e_change_person;
	
	/**ClientId*/
	private String ClientId;
	/**蓝牙适配器*/
	private BluetoothAdapter mBluetoothAdapter;
	/**蓝牙Helper*/
    private BlueToothHelper blueToothHelper;
	/**
	 * Pairs one drawable resource id with the device label shown in a grid cell; the adapter
	 * receives a list of these in grid order.
	 */
	public   class DeviceImageName{
		private String deivceName;
		private int imageViewDra;
		/**
		 * @return the imageViewDra
		 */
		public int getImageViewDra() {
			return imageViewDra;
		}
		/**
		 * @param imageViewDra the imageViewDra to set
		 */
		public void setImageViewDra(int imageViewDra) {
			this.imageViewDra = imageViewDra;
		}
		/**
		 * @return the deivceName
		 */
		public String getDeivceName() {
			return deivceName;
		}
		/**
		 * @param deivceName the deivceName to set
		 */
		public void setDeivceName(String deivceName) {
			this.deivceName = deivceName;
		}
		
		
	}
	/**
	 * ClientId must be read before initData wires the click handlers, because showActivity and the
	 * height dialog key their extras and preferences on it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.e_activity_add_device2);
	    context=this;
	    ClientId = PreferenceUtils.getPrefString(context, "Customer_ID", "");
	    initView();
	    initData();
	}

	 private void initView() {
		//初始化控件
		 _iv_add_device_back=(ImageView)findViewById(R.id._iv_add_device_back);
		 e_change_person=(ImageView)findViewById(R.id.e_change_person);
		 //获得用户姓名TextView
		 _tv_person_name=(TextView)findViewById(R.id._tv_person_name);
		//获得用户性别TextView
		 _tv_person_gender=(TextView)findViewById(R.id._tv_person_gender);
		//获得用户年龄TextView
		 _tv_person_age=(TextView)findViewById(R.id._tv_person_age);
		//获得用户地址TextView
		 _tv_person_address=(TextView)findViewById(R.id._tv_person_address);
		//获得用户手机号TextView
		 _tv_person_phoneNum=(TextView)findViewById(R.id._tv_person_phoneNum);
		//获得 GriView
		 _gv_device=(GridView)findViewById(R.id._gv_device);
		 //添加设备图片
		 images=new int[]{R.drawable.e_0xueya,R.drawable.e_1tizhong,
				 R.drawable.e_2xindian,R.drawable.e_3xuetang,
				 R.drawable.e_4xueniaosuan,R.drawable.e_5tiwen,
				 R.drawable.e_6xueyang,R.drawable.e_7xuezhi,R.drawable.e_8taixinyi};  
		 	// Must stay index-aligned with images; the loop below pairs them by position, and
		 	// showActivity's switch assumes the same order, so position 1 means weight and
		 	// position 2 means ECG.
		 	strs=new String[]{"血压","体重","心电","血糖","血尿酸","体温","血氧","血脂","胎心仪"};  
			//获得 头像
			_iv_head_img=(CircleImageView)findViewById(R.id._iv_head_img);
		 deviceImageNamesList=new ArrayList<DeviceImageName>();
		 // The list was just created, so clear is a no-op here; each loop step then adds one
		 // entry, giving nine entries in the images order.
		 deviceImageNamesList.clear();
		 for(int i=0;i<images.length;i++){
			 DeviceImageName deviceName=new DeviceImageName();
			 deviceName.setImageViewDra(images[i]);
			 deviceName.setDeivceName(strs[i]);
			 deviceImageNamesList.add(deviceName); 
		 }
		
	}
	 
	private void initData() {
		AddDeviceGridViewAdapter myGrideViewAdapter=new AddDeviceGridViewAdapter(context,deviceImageNamesList);
		_gv_device.setAdapter(myGrideViewAdapter);
		_gv_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The clicked position is passed straight through, so grid order equals the case
				// numbers in showActivity.
				showActivity(position);
				
			}
		});
		//返回按钮
		_iv_add_device_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//切换用户按钮事件
		e_change_person.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing this screen after opening the person list means that picking another
				// customer goes through that list instead of returning to a stale profile here.
				Intent intent=new Intent(context,PersonListActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		//设置用户姓名
		 _tv_person_name.setText(PreferenceUtils.getPrefString(this, "Customer_Name", "姓名不详"));
		//设置用户性别
		 String sex=PreferenceUtils.getPrefString(this, "Gender", "未获取到");
			// Only the stored value "2" shows female; any other value, including the "未获取到"
			// default, shows male.
			if ("2".equals(sex)) {
				_tv_person_gender.setText("女");
			}else{
				_tv_person_gender.setText("男");
			}
		//设置用户年龄
		 String year=PreferenceUtils.getPrefString(this, "Birth", "未获取到");
			// Age is computed from the year alone, the part before the first "-". If the current
			// year is 30 more than the stored year, the view shows 30. Without a "-" the age view
			// keeps its layout text.
			if (year.contains("-")) {
				String  [] arr=year.split("-");
				String strYear=arr[0];
				int nowyear=Calendar.getInstance().get(Calendar.YEAR);
				 int age=nowyear-Integer.parseInt(strYear);
				_tv_person_age.setText(age+"");
			}
		//设置用户地址
		 _tv_person_address.setText(PreferenceUtils.getPrefString(this, "Address", "住址不详"));
		//设置用户手机号
		 _tv_person_phoneNum.setText(PreferenceUtils.getPrefString(this, "Phone_Number", "手机号码不详"));
		 // 获得用户头像
			final String headimage = PreferenceUtils.getPrefString(context,"headimage", "");
			// There are three avatar paths: a stored base64 image, a stored image path, or a
			// coloured text badge when no avatar is stored at all.
			if (!headimage.equals("")) {// 判断用户头像字段是否为空
				// 不为空
				final String headimage64 = PreferenceUtils.getPrefString(context,"headimage64", "");
				if (!headimage64.equals("")) {// 判断是否获取到的头像字节流,转换的base二进制为空字符串
					// 不为空，直接将头像base64转换为图片
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Bitmap bitmap = BitmapBase.base64ToBitmap(headimage64);
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									_iv_head_img.setImageBitmap(bitmap);
								}
							});
						}
					}).start();
				} else {
				// 通过头像路径设置头像
				_iv_head_img.setImageBitmapString(headimage,this);
				}

			} else {// 无头像
				// The badge shows the customer name with its first character removed.
				// GradientDrawable comes from the e_shape background so that its fill colour can
				// be changed.
				_iv_head_tv=(TextView)((Activity) context).findViewById(R.id._iv_head_tv);
				// 设置背景图形
				_iv_head_img.setBackgroundResource(R.drawable.e_shape);      
				GradientDrawable drawable = (GradientDrawable)  _iv_head_img.getBackground();  
				//获得用户名去掉第一个字后的部分
				String name=PreferenceUtils.getPrefString(context, "Customer_Name", "姓名不详").substring(1);
				//给TextVIew赋值
				_iv_head_tv.setVisibility(View.VISIBLE);
				_iv_head_tv.setText(name);
				//处理GetName()值
				if(name.length()>1){
					// The colour seed drops one more character when more than one remains, so a
					// three-character name is reduced to its last character.
					name=name.substring(1);
				}
				//利用名字的URL编码给头像颜色赋值
				String color=URLEncoder.encode(name).replace("%", ""); 
				//设置图形颜色   
				try {
					// The URL-encoded seed without its "%" signs becomes the hex colour. Under
					// UTF-8, one CJK character encodes as three %XX bytes, which gives six hex
					// digits and a valid #RRGGBB. Other lengths or plain letters make parseColor
					// throw IllegalArgumentException, which is swallowed, so the shape keeps its
					// default fill.
					drawable.setColor(Color.parseColor("#"+color)); 
				} catch (IllegalArgumentException e) {
				}
			}   
	}
	
	/**
	 * 点击按钮，跳转界面
	 * @param index 设备位置
	 */
	private void showActivity(int index) {
		// Every DeviceFeedbackActivity launch carries "ClientId" plus a "设备名" extra naming the
		// device. Case 2 never uses this intent.
		Intent intent=new Intent(context,DeviceFeedbackActivity.class);
		intent.putExtra("ClientId",ClientId);
		switch (index) {
		case 0:
			//血压计
			intent.putExtra("设备名", "血压");
			startActivity(intent);
			break;
		case 1:
			//体重称,从身高中获取
			String height=PreferenceUtils.getPrefString(context, ClientId+"身高", "");
			if(!height.isEmpty()){
				intent.putExtra("设备名", "体重");
				startActivity(intent);
			}else{
				//弹出对话框，获取身高
				dialogshow(1);
			}
			break;
		case 2:
				// A device without a Bluetooth adapter, or a system below API 19, shows a toast
				// and returns, so the external app is never tried.
				mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				// 判断手机是否支持蓝牙模块,没有就需要手动添加
				if (mBluetoothAdapter == null) {
					Toast.makeText(context, "当前手机不支持蓝牙模块！请手动添加数据。", Toast.LENGTH_SHORT).show();
					return;
				} else {
					// 判断版本是否支持蓝牙,没有就需要手动添加
					if (Integer.valueOf(Build.VERSION.SDK) < 19){
						Toast.makeText(context, "当前系统不支持设备传输数据，请手动添加数据，或更换android版本4.4及以上版本型号手机！", Toast.LENGTH_SHORT)
						.show();
						return;
					}
					
				}
			
			//心电，调用第三方心电应用，未安装插件时提示安装
					InstitBean bean=new InstitBean();
					// The bean is serialized to JSON and passed as the "information" query
					// parameter of the external app's URI. Gender maps "2" to 1 and everything
					// else to 0.
					bean.setMechanismNumber("YOUR_MECHANISM_NUMBER");
					bean.setMechanismPassword("YOUR_MECHANISM_PASSWORD");
					bean.setUrlSchemes("DeviceFeedbackXindianActivity://host?");
					try {
						// The age comes back from the TextView set in initData. If that text is
						// empty or not a number, the exception is swallowed and no age is set on
						// the bean.
						bean.setUserAge(Integer.valueOf(_tv_person_age.getText().toString()));
					} catch (NumberFormatException e) {
					}
					bean.setUserID(PreferenceUtils.getPrefString(this, "Phone_Number", "手机号码不详"));
					bean.setUserName(PreferenceUtils.getPrefString(this, "Customer_Name", "姓名不详"));
					String sex=PreferenceUtils.getPrefString(this, "Gender", "未获取到");
					if ("2".equals(sex)) {
						//女
						bean.setUserSex(1);
					}else{
						//男
						bean.setUserSex(0);
					}
					bean.setIsAnalysis(1);
					try {
						Intent inten=new Intent();//调用第三方应用
						Gson gson=new Gson();
						   // Any activity registered for this custom scheme receives the request.
						   // If none is installed, startActivity throws ActivityNotFoundException.
						   Uri uri=Uri.parse("ECGMonitorForOrganization://myheart365?information="+gson.toJson(bean));
						   inten.setData(uri);
						   context.startActivity(inten);
					} catch (Exception e) {
						// Only a missing handler activity leads to the install prompt; any other
						// exception is dropped silently.
						if(e.getClass().toString().equals("class android.content.ActivityNotFoundException")){
							System.out.println("无插件");
							dialogshow(2);
						}
					}
			break;
		case 3:
			//血糖试纸
			intent.putExtra("设备名", "血糖");
			startActivity(intent);
			break;
		case 4:
			//血尿酸试纸
			intent.putExtra("设备名", "血尿酸");
			startActivity(intent);
			break;
		case 5:
			//体温枪
			intent.putExtra("设备名", "体温");
			startActivity(intent);
			break;
		case 6:
			//血氧
			intent.putExtra("设备名", "血氧");
			startActivity(intent);
			break;
		case 7:
			//血脂试纸
			intent.putExtra("设备名", "血脂");
			startActivity(intent);
			break;
		case 8:
			//胎心仪
			intent.putExtra("设备名", "胎心仪");
			startActivity(intent);
			break;

		default:
			break; 
		
		}
	}
	/**
	 * 从assets 文件夹中获取文件并copy到支持的内存中
	 * @param context 上下文
	 * @param fileName 文件名称
	 * @param path 文件路径
	 * @return 是否获取成功
	 */
	public  boolean copyApkFromAssets(Context context, String fileName, String path) {  
	    // Returns true only when the whole asset has been written without an IOException. Any
	    // failure while opening, creating or copying returns false.
	    boolean copyIsFinish = false;  
	    InputStream is = null;
	    FileOutputStream fos = null;
	    try {  
	        is = context.getAssets().open(fileName);  
	        File file = new File(path);  
	        file.createNewFile();  
	        fos = new FileOutputStream(file);  
	        byte[] temp = new byte[1024];  
	        int i = 0;  
	        // read returns -1 at end of stream, which ends the loop. Only the first i bytes of the
	        // 1024-byte buffer are written each round.
	        while ((i = is.read(temp)) > 0) {  
	            fos.write(temp, 0, i);  
	        }  
	        fos.close();  
	        is.close();  
	        copyIsFinish = true;  
	    } catch (IOException e) {  
	        e.printStackTrace();  
	    } finally {
	        // The finally block closes both streams even when the copy fails partway. Close errors
	        // are ignored here, so they cannot change the result.
	        try {
	            if (fos != null) fos.close();
	        } catch (IOException e) {
	        }
	        try {
	            if (is != null) is.close();
	        } catch (IOException e) {
	        }
	    }  
	    return copyIsFinish;  
	}
	/**
	 * 弹出式对话框
	 * @param type 1，输入身高（体重），2，安装心电插件
	 */
	private void dialogshow(final int type) {
		//弹出式对话框,获取身高	
		final MyDialog.Builder builder = new MyDialog.Builder(context);
		// Type 1 shows an editable field for the height. Type 2 shows a fixed question about
		// installing the ECG plugin. Any other type gets a dialog with only a title.
		builder.setTitle("提示");
		if(type==1){
			builder.setIseditmessage(true);
		}
		if(type==2){
			builder.setIseditmessage(false);
			builder.setMessage("心电检测需要安装插件，是否安装？");
		}
		builder.setPositiveButton("是",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						// For type 1, the entered text is saved as this customer's height, and
						// then the weight screen is opened with the same extras that showActivity
						// would add.
						if(type==1){
							//保存输入的身高
							PreferenceUtils.setPrefString(context,ClientId+"身高", builder.getEditmessage().toString());
							//吧各个字段放入发送data
						    Intent intent=new Intent(context, DeviceFeedbackActivity.class);
						    intent.putExtra("设备名", "体重");
						    intent.putExtra("ClientId", ClientId);
						    startActivity(intent);
						}
						if(type==2){
							
							// The APK goes into the app's external files directory. The installer
							// is opened only if the copy fully succeeded; otherwise nothing
							// happens beyond closing the dialog.
							File apkFile=new File(context.getExternalFilesDir(null),"xindian.apk");
							boolean isSuccess=copyApkFromAssets(context,"xindian.apk", apkFile.getAbsolutePath());
							if(isSuccess){
								Intent intentxindi = new Intent(Intent.ACTION_VIEW);
								intentxindi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
								// From Android N on, plain file URIs cannot be handed to another
								// app, so a FileProvider content URI is used. Its authority must
								// match a provider declared for it, and the read-grant flag lets
								// the installer open the file.
								intentxindi.setDataAndType(
		                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, "com.solrevik.doctor.fileprovider", apkFile) : Uri.fromFile(apkFile),
		                        		"application/vnd.android.package-archive");
								context.startActivity(intentxindi);
								
							}
						}
						// Both dialog types close here after their action, whether or not the copy
						// and launch took place.
						dialog.dismiss();
						
					}
				});
		builder.setNegativeButton("否",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

}
