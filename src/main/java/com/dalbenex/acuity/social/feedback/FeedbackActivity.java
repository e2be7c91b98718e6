/*
 * Shows a feedback form with a message field and an email field prefilled from the stored user
 * settings, and sends it from a toolbar menu action. Sending needs network access. It hides the
 * keyboard and reads both fields, then either sends through FeedbackSender and goes up to the
 * parent screen, or shows a toast saying what to correct. The email is written back to the user
 * settings only on the path where the address passed validation; the other paths leave the switch
 * before that save.
 */
package com.dalbenex.acuity.social.feedback;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.dalbenex.acuity.R;
import com.dalbenex.acuity.apiservice.ApiClient;
import com.dalbenex.acuity.apiservice.FeedbackSender;
import com.dalbenex.acuity.apiservice.UserSettings;
import com.dalbenex.acuity.component.ThemeHelper;
import com.dalbenex.acuity.util.FontManager;
import com.dalbenex.acuity.util.Toaster;
import com.dalbenex.acuity.util.network.NetworkUtils;

public class FeedbackActivity extends AppCompatActivity {
	
	/**
	 * Address to store in the user settings after a send attempt; it is taken from the mail field
	 * only once that field passes isValidEmail.
	 */
	private String email;
	private EditText messageEdit;
	private EditText mailEdit;

	boolean isValidEmail(CharSequence target) {
		// Matches against the platform's email pattern; an empty string does not match.
		return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	private Typeface typeface;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The theme is applied before setContentView so the inflated layout picks it up.
		ThemeHelper.apply(this);

		setContentView(R.layout.feedback_activity);

		ApiClient api = ApiClient.getInstance();

		String userEmail = api.getUserSettings().getEmail();

		final Toolbar toolbar = (Toolbar) findViewById(R.id.feedbackToolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		typeface = FontManager.getInstance().getRegularTypeface();

		messageEdit = (EditText) findViewById(R.id.feedbackEdittext);
		mailEdit = (EditText) findViewById(R.id.feedbackMailEdittext);

		// Both edit texts get the same underline tint; SRC_ATOP keeps each background's shape and
		// replaces its color.
		messageEdit.getBackground()
                .setColorFilter(ContextCompat.getColor(this, R.color.ask_edit_text_line),
						PorterDuff.Mode.SRC_ATOP);
		mailEdit.getBackground()
                .setColorFilter(ContextCompat.getColor(this, R.color.ask_edit_text_line),
						PorterDuff.Mode.SRC_ATOP);

		mailEdit.setText(userEmail);

		messageEdit.setTypeface(typeface);
		mailEdit.setTypeface(typeface);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.send_feedback, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				this.finish();
				break;
			case R.id.sendFeedback:
				if (NetworkUtils.isNetworkAvailable(this))
				{
					// Stays empty if the package lookup throws, and the feedback is still sent,
					// only with an empty version.
					String versionName = "";
					try
					{
						versionName = getPackageManager().getPackageInfo(
								getPackageName(), 0).versionName;
					} catch (Exception e)
					{
						e.printStackTrace();

					}

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					String message = messageEdit.getText().toString();
					String mail = mailEdit.getText().toString();

					// An empty address with a non-empty message is sent without an address; the
					// break leaves the switch here, so the stored email is not changed.
					if (mail.equals("") && !message.equals(""))
					{
						FeedbackSender.getInstance().send(message, mail, versionName);
						Toast.makeText(this,R.string.social_feedback_send_text, Toast.LENGTH_LONG).show();
						NavUtils.navigateUpFromSameTask(this);
						email = "";
						break;
					} else
					{
						// Reached when the address is filled in, or when both fields are empty; in
						// that second case the empty address fails validation, so the user is
						// asked to correct the email rather than write a message.
						if (!isValidEmail(mail))
						{
							Toaster.show(this, getResources().getString(R.string.social_correct_e_mail_toast));
							email = "";
							break;
						} else
						{
							email = mailEdit.getText().toString();

							// email has already passed validation and so is non-empty, which means
							// this test in effect checks only the message.
							if (!message.equals("") && !email.equals(""))
							{
								FeedbackSender.getInstance().send(message, mail, versionName);
								Toast.makeText(this,R.string.social_feedback_send_text, Toast.LENGTH_LONG).show();
								NavUtils.navigateUpFromSameTask(this);
							} else
							{
								Toaster.show(this, getResources().getString(R.string.social_feedback_check_text));
							}
						}
					}

					// Only the valid-address branch gets here, whether or not the message was
					// sent, so the stored email is replaced by what the user typed.
					ApiClient apiInstance = ApiClient.getInstance();

					UserSettings settings = apiInstance.getUserSettings();

					settings.setEmail(email);

					apiInstance.saveUserSettings(settings);
				}
				else
				{
					Toaster.show(this, getResources().getString(R.string.no_internet));
				}
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
