/*
 * Main menu scene with a background, four icon buttons and three play buttons built from the menu
 * sheet; it keeps the play buttons in step with the Google sign-in state. The constructor
 * registers the scene with SceneManager and GameService, so it is told when it becomes the shown
 * scene and when sign-in succeeds or fails. Either the Google and guest buttons are visible, or
 * only the single play button is. Tapping Google starts sign-in, shows a loading dialog and sets
 * mIsGooglePlus, so that a later success moves straight to stage select. Rate, share and rules
 * open Android dialogs, each built on the UI thread.
 */
package com.dalreto.games.arcade.escapeordie;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dalreto.games.arcade.escapeordie.achievements.AchChecker;
import com.dalreto.games.arcade.escapeordie.audio.SfxHandler;
import com.dalreto.games.arcade.escapeordie.constants.Menu;
import com.dalreto.games.arcade.escapeordie.misc.LoadingDialog;
import com.dalreto.games.arcade.escapeordie.misc.PopupManager;
import com.dalreto.games.arcade.escapeordie.resources.ResourcesManager;
import com.dalreto.games.arcade.escapeordie.resources.SceneManager;
import com.dalreto.games.arcade.escapeordie.resources.SceneManager.SceneType;
import com.dalreto.games.arcade.escapeordie.utils.GameManager;
import com.dalreto.games.arcade.escapeordie.utils.GameService;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MenuScene extends Scene implements SceneManager.IOnSceneListener, GameService.IOnSignInListener
{	
	private MainActivity mCtx = null;
	private ResourcesManager mResource = null;
	private VertexBufferObjectManager mVbo = null;
	private SceneManager mScene = null;
	private GameService mService = null;
	
	private PopupManager mPopup = null;
	private ButtonSprite mBtnPlayGoogle = null;
	private ButtonSprite mBtnPlayGuest = null;
	private ButtonSprite mBtnPlay = null;
	
	/**
	 * Set only by the Google button and cleared on success or failure. It tells onSignInSuccess
	 * whether this sign-in came from that tap.
	 */
	private boolean mIsGooglePlus = false;
	
	private static final String longUrl = "https://play.google.com/store/apps/details?id=com.dalreto.games.arcade.escapeordie";
	
	public MenuScene( MainActivity ctx )
	{
		super();
		this.mCtx = ctx;
		mResource = ResourcesManager.INSTANCE;
		mPopup = PopupManager.INSTANCE;
		mService = GameService.getInstance();
		mVbo = mCtx.getVertexBufferObjectManager();
		mScene = SceneManager.INSTANCE;
		mScene.setSceneListener( this );
		mService.setSignInListener(this);
		GameManager.getInstance().loadSettings( mCtx );
		//create our background for the Main Menu
		Sprite bg = new Sprite( 0, 0, mResource.menuSheet.get( Menu.BG_ID ), mVbo );
		this.setBackground( new SpriteBackground(bg) );
		//creating our icon buttons
		initIconButtons();		
	
		// Positions are fractions of the background size. For an 820x580 background, this button
		// sits at (262.4, 232).
		mBtnPlayGoogle = new ButtonSprite( bg.getWidth() * .32f, bg.getHeight() * .40f,
				mResource.menuSheet.get( Menu.PLAY_GOOGLE_ID ), 
				mVbo, 
				new ButtonSprite.OnClickListener() 
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				SfxHandler.playSfxClick();
				// This dialog is dismissed in onSignInFailed, or by stage select once the sign-in
				// succeeds.
				LoadingDialog.show(mCtx, mCtx.getString(R.string.signing_in) );
				// The buttons swap to the single play button right away, before the sign-in result
				// is known; onSignInFailed swaps them back.
				mService.beginUserInitiatedSignIn();
				mIsGooglePlus = true;
				mBtnPlay.setVisible( true );
				mBtnPlayGoogle.setVisible( false );
				mBtnPlayGuest.setVisible( false );
			}
		});
		
		// Placed 30 units below the bottom edge of the Google button, so that button is built
		// first.
		mBtnPlayGuest = new ButtonSprite( bg.getWidth() * .27f, mBtnPlayGoogle.getY() + 
				mBtnPlayGoogle.getHeight() + 30f, 
				mResource.menuSheet.get( Menu.PLAY_GUEST_ID ), 
				mVbo, 
				new ButtonSprite.OnClickListener() 
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				SfxHandler.playSfxClick();	
				SceneManager.INSTANCE.setScene( SceneType.STAGESSCENE );
			}
		});
		
		// Its top is at the Google button's vertical middle, which puts it in the space left when
		// the Google and guest buttons are hidden.
		mBtnPlay = new ButtonSprite( bg.getWidth() * .32f, mBtnPlayGoogle.getY() + 
				mBtnPlayGoogle.getHeight() * .5f, 
				mResource.menuSheet.get( Menu.PLAY_ID ), 
				mVbo, new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				SfxHandler.playSfxClick();	
				SceneManager.INSTANCE.setScene( SceneType.STAGESSCENE );
			}
		});	
		
		// Achievements are checked here when already signed in; otherwise onSignInSuccess runs the
		// check.
		if(mService.isSignedIn())		
			AchChecker.getInstance(mCtx).verifyAchievements();
		// Starts hidden; onChangeScene and the sign-in callbacks switch it later.
		mBtnPlay.setVisible(false);

		
		attachChild( mBtnPlayGoogle );
		attachChild( mBtnPlayGuest );
		attachChild( mBtnPlay );
		
		// Attaching only draws the buttons; registering them as touch areas is what delivers taps
		// to their listeners.
		registerTouchArea(mBtnPlayGoogle);
		registerTouchArea(mBtnPlayGuest);
		registerTouchArea(mBtnPlay);

	}
	
	private void initIconButtons()
	{
		// The camera width right-aligns the option and info buttons at width - 170 and width -
		// 105, for example 650 and 715 on an 820-wide camera.
		Camera camera = mCtx.getEngine().getCamera();
		
		//Rate me button
		ButtonSprite btnRate = new ButtonSprite( 22, -40, 
				mResource.menuSheet.get( Menu.RATE_ID ), 
				mVbo,  
				new ButtonSprite.OnClickListener() 
		{
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				SfxHandler.playSfxClick();
				// The dialog is posted to the UI thread, where Android dialogs are created.
				mCtx.runOnUiThread( new Runnable() {
					
					@Override
					public void run() {
						showRateMe();						
					}
				} );
				
			}
						
		});
		//Share button
		ButtonSprite btnShare = new ButtonSprite( 30, 20, 
				mResource.menuSheet.get( Menu.SHARE_ID ), 
				mVbo, 
				new ButtonSprite.OnClickListener() 
		{
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,	float pTouchAreaLocalY) 
			{
				mCtx.runOnUiThread( new Runnable() {
					
					@Override
					public void run() {
						shareDialog();						
					}
				} );
			}
			
		});
		//adding the options button for music, sound settings, etc.
		ButtonSprite btnOption = new ButtonSprite( camera.getWidth() - 170, -40, 
				mResource.menuSheet.get( Menu.OPTION_ID ), 
				mVbo,  
				new ButtonSprite.OnClickListener() {
					
					@Override
					public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {	
						// The options popup is handled by PopupManager.
						mPopup.showOptions();
					}
				});
		//adding the button for rules
		ButtonSprite btnInfo = new ButtonSprite( camera.getWidth() - 105, -40, 
				mResource.menuSheet.get( Menu.INFO_ID ), 
				mVbo,  
				new ButtonSprite.OnClickListener() {
					
					@Override
					public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {						
						popUpRules();
					}
				});
		
		attachChild( btnRate );		
		attachChild( btnShare );
		attachChild( btnOption );
		attachChild( btnInfo );
		
		registerTouchArea( btnRate );
		registerTouchArea( btnShare );
		registerTouchArea( btnOption );
		registerTouchArea( btnInfo );
	}

	@Override
	public void onChangeScene(Scene pScene) {
		// Called on every scene change, but it acts only when this scene is the new one.
		// Re-registering as the sign-in listener each time sends later sign-in callbacks back to
		// this scene.
		if( pScene == this )
		{
			mService.setSignInListener(this);
			if( mService.isSignedIn() )
			{
				mBtnPlay.setVisible(true);
				mBtnPlayGoogle.setVisible(false);
				mBtnPlayGuest.setVisible(false);
			}
			else
			{
				mBtnPlay.setVisible(false);
				mBtnPlayGoogle.setVisible(true);
				mBtnPlayGuest.setVisible(true);
			}
		}
		
	}

	@Override
	public void onSignInSuccess() 
	{
		// Only a sign-in started from the Google button jumps to stage select; any other
		// successful sign-in only runs the achievement check.
		if( mIsGooglePlus )
		{	SceneManager.INSTANCE.setScene( SceneType.STAGESSCENE );
			mIsGooglePlus = false;
		}
		//now check for previously achieved achievements

		AchChecker.getInstance(mCtx).verifyAchievements();
	}

	@Override
	public void onSignInFailed() 
	{
		mIsGooglePlus = false;
		mBtnPlay.setVisible(false);
		mBtnPlayGoogle.setVisible(true);
		mBtnPlayGuest.setVisible(true);
		// Closes the loading dialog that the Google button opened.
		LoadingDialog.dismiss();
	}
	
	
	
	/**
	 * Nothing is done on resume for either sign-in state.
	 */
	@Override
	public void onResumeSignOut() 
	{
		
	}

	@Override
	public void onResumeSignIn() {
		
	}
	
	private void showRateMe()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder( mCtx )
		.setTitle( "Rate this app" )
		.setMessage( "Give 5 stars and +1 to support the developer... Thanks!!" )
		.setCancelable( true )
		.setPositiveButton( "Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				//Go to play store
				Intent intent = new Intent( Intent.ACTION_VIEW );
				intent.setData( Uri.parse(longUrl) );
				mCtx.startActivity(intent);				
			}
		});
		
		alert.setNegativeButton( "Cancel", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				dialog.dismiss();
			}
		});
		alert.show();
	}
	
	private void shareDialog()
	{
		// Built before the dialog is shown and captured by the Yes listener, hence final.
		final String subject = "The Android app, " + mCtx.getString( R.string.app_name )+ ", has been recommended for you";
		final String msg = "I've been using " + mCtx.getString( R.string.app_name ) +
				" and I think you might like it. Check it out from your Android phone: " +
				longUrl + "\n\n *Note: Tap the Market icon in the Complete action screen that appears after you tap the link above.";
		
		new AlertDialog.Builder(mCtx).setTitle("SHARE")
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				//invoke the share...
				Intent shareIntent = new Intent( android.content.Intent.ACTION_SEND );				
				
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject );
				shareIntent.putExtra(Intent.EXTRA_TEXT, msg );			
				shareIntent.setType("text/plain");
				// The chooser lists the apps that can send plain text instead of opening a
				// remembered default.
				mCtx.startActivity(Intent.createChooser(shareIntent, "Share using"));
			}
		})
		.setNegativeButton("Cancel", null).show();
	}
	/**
	 * Builds the rules dialog on the UI thread from string resources, so its text follows the
	 * device locale.
	 */
	private void popUpRules()
	{
		mCtx.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				String str = mCtx.getResources().getString(R.string.rules_msg);
				AlertDialog.Builder rules = new AlertDialog.Builder(mCtx)
				
				.setTitle(R.string.rules)
				.setMessage(str)
				.setCancelable(true)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();						
					}
				});		
			
				rules.show();
			}
		});
	}

}
