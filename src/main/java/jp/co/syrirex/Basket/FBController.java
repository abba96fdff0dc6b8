/*
 * Keeps one shared controller for Facebook posting. It stores the activity passed from Basket,
 * sends share requests to Basket.SharingFacebook, and handles the publish_actions permission step.
 * When canPublish has to request that permission, it sets isSessionWaiting. The next result passed
 * to onActivityResult clears the flag and hands the result to the active session.
 * newPermissionsCallback then runs updateStatus again if the permission was granted.
 * showPublishResult turns a post result or error into an alert shown on the UI thread.
 */
package jp.co.syrirex.Basket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

public class FBController {
	private static FBController instance;

	private Activity mActivity;
	private GraphUser user;
	private String postMessage;

	private FBController() {

	}

	/**
	 * The instance is created on the first call, and every later call returns that same instance.
	 */
	public static FBController getInstance() {
		if (instance == null) {
			instance = new FBController();
		}
		return instance;
	}

	/**
	 * Must be called before any method that shows a dialog or requests permissions, because they
	 * use mActivity.
	 */
	public void setActivity(Activity targetActivity) {
		mActivity = targetActivity;
	}

	/**
	 * Facebookのシェアダイアログを表示する
	 *
	 * @param message
	 *            未使用
	 */
	public static void updateStatus(String message) {

        // The message argument is ignored. Basket.my must be set and must be a Basket, or the cast
        // on the next line fails.
        Log.d("debug", "facebookメソッド updateStatus");
        ((Basket)Basket.my).SharingFacebook();

	}

	/**
	 * Update実行時の結果をAlertDialogを表示して通知
	 *
	 * @param message
	 * @param result
	 * @param error
	 */
	private void showPublishResult(String message, GraphObject result,
			FacebookRequestError error) {
		Log.d("debug", "FBC::showPublishResult");
		String title = "";
		String alertMessage = "";
		// 投稿結果を表示
		if (error == null) {
			title = "投稿完了!";
			// When there is no error, result must be non-null. It is read through
			// GraphObjectWithId to get the new post's id.
			String id = result.cast(GraphObjectWithId.class).getId();
			alertMessage = "投稿が完了しました。 (postId:" + id + ")";
		} else {
			title = "エラー";
			switch (error.getErrorCode()) {
			case 506: // 短時間で同じ内容を投稿するとエラーになる
				alertMessage = "一つ前の投稿と内容が重複しています。";
				break;

			default:
				Log.d("FBController", "投稿エラー(code:" + error.getErrorCode() + ")");
				// Any other code shows the server message followed by its code, such as
				// "message(code: 100)".
				alertMessage = error.getErrorMessage() + "(code: "
						+ error.getErrorCode() + ")";
				break;
			}
		}
		// The strings are copied into final locals so the runnable can read them.
		final String finalAlertMessage = alertMessage;
		final String finalTitle = title;
		// The dialog is built on the UI thread, so this method can be called from a callback
		// running on another thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(getInstance().mActivity)
						.setTitle(finalTitle).setMessage(finalAlertMessage)
						.setPositiveButton("OK", null).show();
			}
		});
	}

	/**
	 * publish_actionsの権限があるかと都度チェック Facebookは投稿に必要な権限のリクエストに専用のメソッドを用意している
	 *
	 * @return
	 */
	private boolean canPublish() {
		Log.d("debug", "FBC::canPublish");
		// オープン済みのセッションを取得
		Session session = Session.getActiveSession();
		// Returns true only when an open session already holds publish_actions. When the
		// permission has to be requested, false is returned at once and the outcome arrives later
		// in newPermissionsCallback.
		if (session != null && session.isOpened()) {
			// publish_actions権限を保持しているか
			if (session.getPermissions().contains("publish_actions")) {
				// 権限あり
				return true;
			} else {
				// 権限がないので追加してみる
				Log.d("debug", "Session start. Getting permission.");

				// The permission is requested with the default audience set to everyone, and the
				// result is reported through newPermissionsCallback.
				Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(
						getInstance().mActivity, "publish_actions")
						.setDefaultAudience(SessionDefaultAudience.EVERYONE)
						.setCallback(newPermissionsCallback);
				// Activityからの戻りを待って onActivityResultが実行されるのでマークしておく
				isSessionWaiting = true;
				session.requestNewPublishPermissions(newPermissionsRequest);
			}
		} else {
			Log.d("debug", "セッション未オープン");
		}
		return false;
	}

	private Session.StatusCallback newPermissionsCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState sessionState,
				Exception e) {
			Log.d("debug", "FBC::newPermissionsCallback");
			// 権限チェック
			if (e == null && session.isOpened()
					&& session.getPermissions().contains("publish_actions")) {
				// もし権限を獲得出来ていたら、再度UpdateStatusを実行
				Log.d("debug", "Get permissions OK");
				// postMessage is passed on, but updateStatus ignores its argument and simply
				// reopens the share dialog.
				updateStatus(postMessage);
			} else {
				// 権限未取得のログだけ
				Log.d("debug", "Get permissions NG");
			}
		}
	};

	/**
	 * Activityからの戻りを受け取るための処理
	 *
	 * @param targetActivity
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(Activity targetActivity, int requestCode,
			int resultCode, Intent data) {
		// A result is forwarded only while a permission request is pending. The flag is cleared
		// first, so each request consumes one result.
		Log.d("debug", "FBC::onActivityResult");
		// セッションが掴めていて、
		if (Session.getActiveSession() != null && isSessionWaiting) {
			Log.d("debug", "call Session::onActivityResult");
			// セッションが進行中状態を解除
			isSessionWaiting = false;
			// セッションにActivityからの戻りを伝える
			Session.getActiveSession().onActivityResult(targetActivity,
					requestCode, resultCode, data);
		}
	}

	// セッション進行中フラグ
	private boolean isSessionWaiting = false;

	/**
	 * Typed view used only to read the id field from a generic graph result.
	 */
	private interface GraphObjectWithId extends GraphObject {
		String getId();
	}
}
