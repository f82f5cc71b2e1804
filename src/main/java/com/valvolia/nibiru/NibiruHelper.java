/*
 * Wraps the Nibiru controller SDK in one shared instance that an Activity drives through onCreate,
 * onResume, onPause and onDestroy. onCreate must come first: it fetches the controller service,
 * sets this object as the SDK listener for each event type, and sets up stick simulation,
 * continuous direction keys, combination keys, auto key-up and the cursor. It registers with the
 * service only if the install check passes. Key, stick and combination-key callbacks go either to
 * a Unity object as colon-separated strings or, outside Unity, to an INibiruListener. Stick,
 * accelerometer and gyroscope events are cached per player for polling through the get*Axis
 * methods.
 */
package com.valvolia.nibiru;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.valvolia.utils.CommonUtil;
import com.valvolia.utils.UnityMassager;
import com.nibiru.lib.controller.AccEvent;
import com.nibiru.lib.controller.CombKeyService;
import com.nibiru.lib.controller.ContinuesKeyService;
import com.nibiru.lib.controller.Controller;
import com.nibiru.lib.controller.ControllerDevice;
import com.nibiru.lib.controller.ControllerKeyEvent;
import com.nibiru.lib.controller.ControllerService;
import com.nibiru.lib.controller.ControllerServiceException;
import com.nibiru.lib.controller.CursorService;
import com.nibiru.lib.controller.DpadService;
import com.nibiru.lib.controller.GyroEvent;
import com.nibiru.lib.controller.OnAccListener;
import com.nibiru.lib.controller.OnGyroListener;
import com.nibiru.lib.controller.OnKeyListener;
import com.nibiru.lib.controller.OnSimpleStickListener;
import com.nibiru.lib.controller.OnStateListener;
import com.nibiru.lib.controller.OnStickListener;
import com.nibiru.lib.controller.StickEvent;
import com.nibiru.lib.controller.StickSimService;

import java.util.List;
import java.util.Vector;

/**
 * Implements each SDK listener interface so that this one object receives all controller callbacks
 * registered in initNibiruService.
 */
public class NibiruHelper implements OnKeyListener, OnStateListener, ControllerService.OnControllerSeviceListener, OnStickListener, CombKeyService.OnCombKeyListener, OnSimpleStickListener, OnAccListener, OnGyroListener
{  
    /**
     * Public key-code constants for callers; the start, select, direction and shoulder codes reuse
     * Android KeyEvent values while the diagonal and face-button codes are fixed literals.
     */
    public final static int KEYCODE_START 			= KeyEvent.KEYCODE_BUTTON_START;
    public final static int KEYCODE_SELECT 			= KeyEvent.KEYCODE_BUTTON_SELECT;
    
    public static final int KEYCODE_UP 		   		= KeyEvent.KEYCODE_DPAD_UP;
    public static final int KEYCODE_DOWN 	  		= KeyEvent.KEYCODE_DPAD_DOWN;
    public static final int KEYCODE_LEFT   	   		= KeyEvent.KEYCODE_DPAD_LEFT;
    public static final int KEYCODE_RIGHT 	   		= KeyEvent.KEYCODE_DPAD_RIGHT;
     
    public static final int KEYCODE_UP_LEFT    		= 125;
    public static final int KEYCODE_UP_RIGHT    	= 126;
    public static final int KEYCODE_DOWN_LEFT   	= 127;
    public static final int KEYCODE_DOWN_RIGHT 		= 128;
     
    public static final int KEYCODE_A 		   		= 99;
    public static final int KEYCODE_B  		   		= 97;
    public static final int KEYCODE_X 		   		= 98;
    public static final int KEYCODE_Y   		   	= 96;
    
    public static final int KEYCODE_L1 	   		    = KeyEvent.KEYCODE_BUTTON_L1;
	public static final int KEYCODE_R1   		    = KeyEvent.KEYCODE_BUTTON_R1;
    
    private static final String TAG 				= "Nibiru";
    private static final String UNITY_LISTENER = "NibiruListener";
    
    public final static int AXIS_X                  = 0;
	public final static int AXIS_Y                  = 1;
	public final static int AXIS_Z                  = 2;  
	public final static int AXIS_RZ                 = 3;
	public final static int AXIS_HAT_X              = 4;
	public final static int AXIS_HAT_Y              = 5;
	
	public final static int MOUSE_STICK_MODE_LEFT             = 0;
	public final static int MOUSE_STICK_MODE_RIGHT            = 1;
	public final static int MOUSE_STICK_MODE_ARROW            = 2;	

	/**
	 * Stick simulation settings built once in initNibiruService and reused whenever
	 * setStickSimService(true) restarts simulation.
	 */
	private StickSimService.StickSimConfig config;

	private ControllerService mControllerService;
	private ContinuesKeyService mContinuesKeyService;
	private DpadService mDpadService;
	private CursorService mCursorService;
	private CombKeyService mCombKeyService;
	private StickSimService mStickSimService;
	
	/**
	 * Set by onCreate and cleared by onDestroy; onPause and onResume skip the window flag changes
	 * while it is null.
	 */
	private Activity context;
	private INibiruListener listener;
	
	/**
	 * Latest event per player, indexed by player order; slots for players that never sent an event
	 * hold null.
	 */
	private Vector<StickEvent> stickEvents = new Vector<StickEvent>();
	private Vector<AccEvent> 	 accEvents = new Vector<AccEvent>();
	private Vector<GyroEvent> gyroEvents = new Vector<GyroEvent>();
	
	private static NibiruHelper _instance = null;
	
	/**
	 * Creates the shared instance on first call and returns that same object afterwards, so state
	 * set up by onCreate is seen by every caller.
	 */
	public static NibiruHelper Instance()
	{
		if(_instance == null) _instance = new NibiruHelper();
		return _instance;
	}
	
	/**
	 * Returns 0 for a player with no stored stick event, such as before any event has arrived.
	 */
	public float getStickAxis(int player, int axis)
	{
		// The size check covers players beyond the stored range and the null check covers padded
		// slots left by setSize.
		if(player < stickEvents.size() && stickEvents.get(player) != null) return stickEvents.get(player).getAxisValue(axis);
		return 0;	
	}
	
	public double getAccAxis(int player, int axis)
	{
		if(player < accEvents.size() && accEvents.get(player) != null) return accEvents.get(player).getAccValue(axis);
		return 0.0;	
	}
	
	public double getGyroAxis(int player, int axis)
	{
		if(player < gyroEvents.size() && gyroEvents.get(player) != null) return gyroEvents.get(player).getGyroValue(axis);
		return 0.0;	
	}

    public void setListener(INibiruListener listener)
    {
    	this.listener = listener;
    }
    
    /**
     * When true, callbacks are sent to Unity instead of the Java listener; only onCreate sets it.
     */
    private boolean isUnity = false;
    
    public void onCreate(Activity context)
    {
    	// Defaults to routing callbacks to the Java listener.
    	onCreate(context, false);
    }

    public void onCreate(Activity context, boolean isUnity)
    {
    	this.isUnity = isUnity;
    	this.context = context;
    	CommonUtil.context = context;
    	
    	mControllerService = Controller.getControllerService();
		
		// Listeners and sub-services are configured before registering, so they are already in
		// place when registration happens.
		initNibiruService();
		
		// Only when the install check passes is this object set as service listener and registered
		// with the Activity.
		if (mControllerService.checkNibiruInstall(context, true)) 
		{
			mControllerService.setControllerServiceListener(this);
			mControllerService.register(context);
		}
    }

    public void onDestroy()
    {
    	// The null check covers onDestroy arriving without a prior onCreate.
    	if (null != mControllerService) mControllerService.unregister();
    	context = null;
    }

    public void onPause()
    {
		// Keep-screen-on is cleared here and set again in onResume, so the screen can sleep only
		// while paused.
		if(context != null) context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (null != mControllerService) mControllerService.setEnable(false);
    }

    public void onResume()
    {
    	if(context != null) context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	// Re-registers only if the service is not currently enabled and the install check, run
    	// with false this time, passes; setEnable(true) then runs either way.
    	if (null != mControllerService && (!mControllerService.isServiceEnable())) if(mControllerService.checkNibiruInstall(context, false)) mControllerService.register(context);
    	if (null != mControllerService) mControllerService.setEnable(true);
    }
    
    /**
     * With no controller service, every sub-service field and config stay null.
     */
    private void initNibiruService() 
	{
		if (null != mControllerService) 
		{
			// 设定手柄事件监听
			mControllerService.setKeyListener(this);
			// 设定摇杆事件监听
			mControllerService.setStickListener(this);
			// 设定简单摇杆事件监听
			mControllerService.setSimpleStickListener(this);
			// 设定控制器设备连接状态监听
			mControllerService.setStateListener(this);
			// 设定加速度事件监听
			mControllerService.setAccListener(this);
			// 设定陀螺仪事件监听
			mControllerService.setGyroListener(this);
			
			// 获取摇杆仿真服务
			mStickSimService = mControllerService.getStickSimService();
			// 启动摇杆仿真服务
			config = new StickSimService.StickSimConfig(0, 1, 1, 500);
			// The config is kept in a field so setStickSimService can restart simulation with the
			// same values.
			mStickSimService.startStickSim(config);
			
			// 获取连续摁键服务
			mContinuesKeyService = mControllerService.getContinusKeyService();
			// 注册方向键连续按键按下事件
			mContinuesKeyService.registerContinuesDirectionKey();
			
			// 获取组合键服务
			mCombKeyService = mControllerService.getCombKeyService();
			// 设置组合键监听
			mCombKeyService.setCombKeyListener(this);
			// 设置组合键判断时间间隔
			mCombKeyService.setIntervalTime(25);
			
			// 设定手柄为ID为一号机
			mControllerService.setHostController(true);
			//开启自动抬起事件服务
			mControllerService.setAutoKeyUpMode(true);
			//设定自动抬起延时，以及是否多次触发持续属性的功能
			mControllerService.setAutoKeyUpParam(40, true);
			//传入一个Handler对象
			mControllerService.setHandler(new Handler());

			mDpadService = mControllerService.getDpadService();
			
			//获取光标服务
			mCursorService = mControllerService.getCursorService();
			//设定光标自动隐藏的时间
			mCursorService.setAutoCursorDelayTime(15000);
		}
	}
 
	public void setAutoKeyUpKeys(int[] keys)
	{
		mControllerService.setAutoKeyUpKeys(keys);
	}

	public void registerCombKey(String keyName, int key1, int key2)
	{
		CombKeyService.CombKey combkey = new CombKeyService.CombKey(keyName, key1, key2);
		mCombKeyService.registerCombKey(combkey);
	}

	public void registerCombKey(String keyName, int key1, int key2, int key3)
	{
		CombKeyService.CombKey combkey = new CombKeyService.CombKey(keyName, key1, key2, key3);
		mCombKeyService.registerCombKey(combkey);
	}
	
	public void setSupportStickHatMode(boolean flag)
	{
		mControllerService.setSupportStickHatMode(flag);
	}

	public void setAutoCursorDelayTime(long time)
	{
		mCursorService.setAutoCursorDelayTime(time);
	}

	public void showCursor(boolean show)
	{
		if(show)
		{
			// Looks up a drawable named arrow in the app's own package at call time;
			// Resources.getIdentifier returns 0 when no such resource exists.
			mCursorService.createCursor(context.getResources().getIdentifier("arrow", "drawable", context.getPackageName()));
		}
		else
		{
			mCursorService.hideCursor();
		}
	}

	public void setHideCursorKey(int keycode)
	{
		mCursorService.setHideKey(keycode);
	}

	public void setCursorPosOffset(int x, int y)
	{
		mCursorService.setPosOffset(x, y);
	}

	public void setCursorOriginPosition(int x, int y)
	{
		mCursorService.setOriginPosition(x, y);
	}

	public void resetCursorOriginPosition()
	{
		mCursorService.resetOriginPosition();
	}

	public void setEnableCursorDisplayAtPrePos(boolean isEnable)
	{
		mCursorService.setEnableDisplayAtPrePos(isEnable);
	}

	public int getMouseX() 
	{
		return mCursorService.getCurrentX();
	}

	public int getMouseY() 
	{
		return mCursorService.getCurrentY();
	}

	public void setSensitivity(int stepPixel, int intervalTime)
	{
		mCursorService.setSensitivity(stepPixel, intervalTime);
	}
	
	public void setMouseStick(int mode)
	{
		mCursorService.setMouseStick(mode);
	}
	
	public boolean isCursorShow()
	{
		return mCursorService.isCursorShow();
	}

	public void setHostController(boolean yes)
	{
		mControllerService.setHostController(yes);
	}
	
	/**
	 * Stopping and restarting reuses the stored config, so restarted simulation matches the
	 * initial settings.
	 */
	public void setStickSimService(boolean yes)
	{
		if(yes)mStickSimService.startStickSim(config);
		else mStickSimService.stopStickSim();
	}
	
	public void setContinuesKeyService(boolean yes)
	{
		// Disabling unregisters all continuous keys, but enabling registers only the direction
		// keys again.
		if(yes)mContinuesKeyService.registerContinuesDirectionKey();
		else mContinuesKeyService.unregisterContinuesKeyAll();
	}
	
	public void setAutoKeyUpMode(boolean yes)
	{
		if(yes)
		{
			// Enabling reapplies the same key-up parameters that initNibiruService sets.
			mControllerService.setAutoKeyUpMode(true);
			mControllerService.setAutoKeyUpParam(40, true);
		}
		else mControllerService.setAutoKeyUpMode(false);
	}
    
	public List<ControllerDevice> getDeviceList()
	{
		// Returns null when the service is not enabled or throws; otherwise returns the service's
		// list as given, which may itself be null or empty and is logged either way.
		boolean serviceEnable = mControllerService.isServiceEnable();
		try
		{
			if (serviceEnable)
			{
				List<ControllerDevice> devices = mControllerService.getDeviceList();
				
				if (devices == null || devices.size() == 0)
				{
					Log.w(TAG, "GET DEVICE RESULT: EMPTY DEVICE LIST");
				} else {
					Log.w(TAG, "GET DEVICE RESULT:");
					for (ControllerDevice device : devices)
					{
						Log.w(TAG, device.toString());
					}
				}
				return devices;
			}
		} 
		catch (ControllerServiceException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onCombKeyEventStart(String token, int player, CombKeyService.CombKey key)
	{
		// Unity receives player and token as one string, so player 1 with token JUMP gives 1:JUMP;
		// outside Unity the listener, if set, gets them as separate arguments.
		if(isUnity)UnityMassager.Send(UNITY_LISTENER, "onCombKeyEventStart", player +":" + token);
		else if(listener != null) listener.onCombKeyEventStart(player, token);
	}
	
	@Override
	public void onCombKeyEventOver(String token, int player, CombKeyService.CombKey key)
	{
		if(isUnity)UnityMassager.Send(UNITY_LISTENER, "onCombKeyEventOver", player +":" +token);
		else if(listener != null) listener.onCombKeyEventOver(player, token);
	}
	
	@Override
	public void onControllerKeyDown(int playerOrder, int keyCode, ControllerKeyEvent keyEvent) 
	{
		// Unity receives every key as order:keycode; outside Unity the key is forwarded only while
		// the cursor is shown and a listener is set.
		if(isUnity) UnityMassager.Send(UNITY_LISTENER, "onControllerKeyDown", playerOrder + ":" + keyCode);
		else if ( mCursorService.isCursorShow() && listener != null) listener.onControllerKeyDown(playerOrder, keyCode);
	}

	@Override
	public void onControllerKeyUp(int playerOrder, int keyCode, ControllerKeyEvent keyEvent) 
	{
		if(isUnity) UnityMassager.Send(UNITY_LISTENER, "onControllerKeyUp", playerOrder + ":" + keyCode );
		else if ( mCursorService.isCursorShow() && listener != null) listener.onControllerKeyUp(playerOrder, keyCode);
	}

	@Override
	public void onControllerGyroEvent(int playerOrder, GyroEvent gyroEvent)
	{
		// setSize pads with null, so a first gyro event for player 2 on an empty vector grows it
		// to size 3, stores the event in slot 2 and leaves slots 0 and 1 null, which getGyroAxis
		// reports as 0.0.
		if(gyroEvents.size() <= playerOrder) gyroEvents.setSize(playerOrder + 1);
		gyroEvents.set(playerOrder, gyroEvent);
	}

	@Override
	public void onControllerAccEvent(int playerOrder, AccEvent accEvent)
	{
		// Same null-padded growth as the gyro cache; each new event replaces the previous one for
		// that player.
		if(accEvents.size() <= playerOrder) accEvents.setSize(playerOrder + 1);
		accEvents.set(playerOrder, accEvent);
	}

	@Override
	public void onControllerStickEvent(int playerOrder, StickEvent stickEvent)  
	{
		// Same growth rule; getStickAxis reads whatever event was stored last for the player.
		if(stickEvents.size() <= playerOrder) stickEvents.setSize(playerOrder + 1);
		stickEvents.set(playerOrder, stickEvent);
	}

	@Override
	public void onLeftStickChanged(int player, float x, float y)
	{
		// The Unity payload is player:x:y using Java float formatting, so player 0 with x 0.5 and
		// y -1.0 gives 0:0.5:-1.0; the Java listener is gated on the cursor being shown, as with
		// keys.
		if(isUnity)UnityMassager.Send(UNITY_LISTENER, "onLeftStickChanged", player +":" + x + ":" + y);
		else if ( mCursorService.isCursorShow() && listener != null) listener.onLeftStickChanged(player, x, y);
	}

	@Override
	public void onRightStickChanged(int player, float x, float y)
	{
		if(isUnity) UnityMassager.Send(UNITY_LISTENER, "onRightStickChanged", player +":" + x + ":" + y);
		else if ( mCursorService.isCursorShow() && listener != null) listener.onRightStickChanged(player, x, y);
	}
	
	@Override
	public void onControllerServiceReady(boolean isSucc)
	{
		Log.w(TAG, "Controller Service is Ready? " + isSucc);
		// Opens the device manager with its tip flag only when the service came up and no
		// controller is connected yet; exceptions are printed and otherwise ignored.
		if (isSucc && (!mControllerService.hasDeviceConnected()))
		{
			Bundle bun = new Bundle();
			bun.putBoolean("isShowTip", true);
			try
			{
				mControllerService.showDeviceManagerUI(context, bun);
			} 
			catch (ControllerServiceException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onControllerStateChanged(int playerOrder, int state, ControllerDevice device)
	{
		Log.w(TAG, "Controller Device State Player: " + playerOrder + " STATE: " + state + " DeviceInfo: " + device);
		// State 3 produces the disconnect toast; every other state value is reported as connected.
		if(state == 3) CommonUtil.Toast(device.toString() + " has disconnected.");
		else CommonUtil.Toast(device.toString() + " has connected.");
	}

	@Override
	public void onBluetoothStateChanged(int state)	
	{
		Log.w(TAG, "Current Bluetooth State: " + state);
		// Any Bluetooth state other than STATE_ON returns early after logging.
		if (state != BluetoothAdapter.STATE_ON) return;
		// Unlike onResume, the install check here passes true, and the device manager opens only
		// if no controller is connected.
		if ((mControllerService.checkNibiruInstall(context, true)) && (!mControllerService.hasDeviceConnected())) 
		{
			Bundle bun = new Bundle();
			bun.putBoolean("isShowTip", true);
			try
			{
				mControllerService.showDeviceManagerUI(context, bun);
			} 
			catch (ControllerServiceException e)
			{
				e.printStackTrace();
			}
		}
	}
}
