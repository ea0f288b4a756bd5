/*
 * Base for screens with a left navigation drawer. onPostCreate calls setUpNav to attach the item
 * listener, then styles the drawer header and checks the menu entry that matches the running
 * screen. getNavigationView looks the view up again on each call, sets the typeface on the first
 * four menu titles and shows or hides the verification and repository entries from the static
 * Configuration flags. mContext is set in onCreate and is used later to build intents and to
 * recognise the subclass.
 */
package com.peldavia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.peldavia.core.Configuration;
import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.utils.CustomTypefaceSpan;

public class BaseActivity extends CoreActivity
{

	private Toolbar toolbar;
	private NavigationView nvDrawer;
	private DrawerLayout mDrawer;
	private ActionBarDrawerToggle drawerToggle;

	private NavigationView navigationView;
	private DrawerLayout drawerLayout;

	protected Context mContext;

	public NavigationView getNavigationView()
	{

		// Refetches and restyles the menu on every call, so onPostCreate does this twice. Menu
		// positions 0 to 3 are assumed to be capture, verification, repository and preferences.
		navigationView = findViewById(R.id.left_Menu);
		MenuItem menuItem = navigationView.getMenu().getItem(0);
		SpannableString documentFont = new SpannableString(getString(R.string.menu_capture));
		documentFont.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(navigationView.getContext(),Constants.FONT_TITLES_MEDIUM)), 0, documentFont.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		menuItem.setTitle(documentFont);

		menuItem = navigationView.getMenu().getItem(1);
		documentFont = new SpannableString(getString(R.string.menu_verification));
		documentFont.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(navigationView.getContext(),Constants.FONT_TITLES_MEDIUM)), 0, documentFont.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		menuItem.setTitle(documentFont);

		menuItem = navigationView.getMenu().getItem(2);
		documentFont = new SpannableString(getString(R.string.menu_dbms));
		documentFont.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(navigationView.getContext(),Constants.FONT_TITLES_MEDIUM)), 0, documentFont.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		menuItem.setTitle(documentFont);

		menuItem = navigationView.getMenu().getItem(3);
		documentFont = new SpannableString(getString(R.string.preference));
		documentFont.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(navigationView.getContext(),Constants.FONT_TITLES_MEDIUM)), 0, documentFont.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		menuItem.setTitle(documentFont);

		// A flag value of 0 hides the entry and any other value shows it again, so visibility is
		// refreshed on each call.
		if(Configuration.SPARAM_ALLOWVERIFICATION == 0){
			navigationView.getMenu().getItem(1).setVisible(false);
		}
		else {
			navigationView.getMenu().getItem(1).setVisible(true);
		}
		if(Configuration.SPARAM_ALLOWREPOSITORY == 0){
			navigationView.getMenu().getItem(2).setVisible(false);
		}
		else {
			navigationView.getMenu().getItem(2).setVisible(true);
		}
		return navigationView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Holds the activity itself; onPostCreate relies on its toString containing the subclass
		// name.
		mContext = this;
	}

	@Override
	public void setContentView(int layoutResID)
	{
		super.setContentView(layoutResID);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		setUpNav();

		// Subclasses must call setContentView in onCreate so the drawer views exist by the time
		// onPostCreate runs.
		View nav_header = getNavigationView().getHeaderView(0);
		TextView text_logo_drawertop = nav_header.findViewById(R.id.text_logo_drawertop);
		text_logo_drawertop.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this,Constants.FONT_LOGO));
		TextView text_user_drawertop = nav_header.findViewById(R.id.text_user_drawertop);
		text_user_drawertop.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this,Constants.FONT_TEXT_ITALIC));

		text_logo_drawertop.setText(mContext.getResources().getString(R.string.title_drawer));
		// When disconnected the user line is made invisible, which still keeps its space in the
		// header.
		if(CoreFactory.Funcs().isConnected()){
			text_user_drawertop.setText(CoreFactory.Prefs().getUser());
		}
		else{
			text_user_drawertop.setVisibility(View.INVISIBLE);
		}

		if(mContext != null){
			// The subclass is recognised by its class name appearing in the activity's toString,
			// so a renamed screen gets no checked entry.
			if(mContext.toString().contains("MainActivity")){
				getNavigationView().setCheckedItem(R.id.menu_capture);
			}
			else if(mContext.toString().contains("VerificationActivity")){
				getNavigationView().setCheckedItem(R.id.menu_verification);
			}
			else if(mContext.toString().contains("RepositoryActivity")) {
				getNavigationView().setCheckedItem(R.id.menu_dbms);
			}

		}
	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	private void initToolbar(){
	}


	private void setUpNav()
	{
		drawerLayout = findViewById(R.id.drawer_layout);
		navigationView = findViewById(R.id.left_Menu);
		navigationView.setNavigationItemSelectedListener(
				new NavigationView.OnNavigationItemSelectedListener() {
					@Override
					public boolean onNavigationItemSelected(final MenuItem menuItem) {
						// Toggles the checked state and closes the drawer before switching
						// screens.
						if (menuItem.isChecked()) menuItem.setChecked(false);
						else menuItem.setChecked(true);
						//Closing drawer on item click
						drawerLayout.closeDrawers();

						// Handle navigation view item clicks here.
						switch (menuItem.getItemId()) {
							// Capture and verification finish the current screen. Preferences and
							// the repository are opened on top of it, so back returns here.
							// Unknown ids return false.
							case R.id.menu_capture:
								Intent intent = new Intent(mContext, MainActivity.class);
								intent.putExtra("calling-activity", 1);
								startActivity(intent);
								finish();
								return true;
							case R.id.menu_verification:
								intent = new Intent(mContext, VerificationActivity.class);
								intent.putExtra("calling-activity", 1);
								startActivity(intent);
								finish();
								return true;
							case R.id.menu_preferences:
								intent = new Intent(mContext, SettingsPrefActivity.class);
								startActivity(intent);
								return true;
							case R.id.menu_dbms:
								intent = new Intent(mContext, RepositoryActivity.class);
								intent.putExtra("request", 1);
								startActivity(intent);
								return true;

							default:
								return false;
						}
					}
				});
	}

	/**
	 * Needs navigationView to be set, which happens in onPostCreate, and the item's action view
	 * must be a TextView. A count above 0 shows the number, e.g. 3 shows "3"; 0 or less clears the
	 * text.
	 */
	public void setMenuCounter(int itemId, int count) {
		TextView view = (TextView) navigationView.getMenu().findItem(itemId).getActionView();
		view.setText(count > 0 ? String.valueOf(count) : null);
	}
}
