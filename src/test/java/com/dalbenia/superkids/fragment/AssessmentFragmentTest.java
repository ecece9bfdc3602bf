/*
 * Checks drawer row 11's assessment screen for the first child: a year spinner holding two years,
 * Term 1 and Term 2 for the current year, and a detail activity with Scholastic and Coscholastic
 * tabs. Other cases: a year with no terms, a server failure that toasts once per tab and clears
 * the old terms, and a detail activity destroyed before its background loads finish. setUp signs
 * in before each test, and openAssessments returns the fragment's root view.
 */
package com.dalbenia.superkids.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalbenia.superkids.App;
import com.dalbenia.superkids.R;
import com.dalbenia.superkids.activity.AssessmentsDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Assessments from the main menu: years since joining, terms, the Scholastic and Co-scholastic tabs. */
@RunWith(RobolectricTestRunner.class)
public class AssessmentFragmentTest {
	/**
	 * Menu activity signed in by setUp; each test gets a new one.
	 */
	private Activity menu;

	@Before
	public void setUp() {
		App.fresh();
		menu = App.signIn("parent1", "pass1");
	}

	private View openAssessments() {
		ListView list = (ListView) menu.findViewById(R.id.list_slidermenu);
		list.performItemClick(list.getAdapter().getView(11, null, list), 11, 11);
		App.settle();
		return ((FragmentActivity) menu).getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
	}

	/**
	 * True when run occurs in texts as a consecutive stretch in the same order, at any position.
	 */
	private static boolean shows(List<String> texts, String... run) {
		return Collections.indexOfSubList(texts, Arrays.asList(run)) >= 0;
	}

	@Test
	public void aTermOpensTheScholasticAndCoscholasticTabs() {
		View screen = openAssessments();
		Spinner years = (Spinner) screen.findViewById(R.id.year_spinner);
		assertEquals(2, years.getAdapter().getCount());
		// Index 1 of the spinner holds the earlier year; the screen texts show the current year as
		// the selection.
		assertEquals("2024-2025", years.getAdapter().getItem(1));
		assertEquals(Arrays.asList("2025-2026", "Term 1", "Term 2"), App.texts(screen));

		screen.findViewById(R.id.term_one_layout).performClick();
		Activity details = App.follow(menu);
		assertTrue(details instanceof AssessmentsDetailsActivity);
		// The tab strip is the first child of the tabs view, and its children are the tab buttons
		// clicked by index below.
		ViewGroup strip = (ViewGroup) ((ViewGroup) details.findViewById(R.id.tabs)).getChildAt(0);
		assertEquals(Arrays.asList("Scholastic", "Coscholastic"), App.texts(strip));
		List<String> texts = App.texts(details.getWindow().getDecorView());
		assertTrue(texts.contains("Term I"));
		// Each run must appear in this exact order: the header cells first, then the first
		// subject's row.
		assertTrue(shows(texts, "Subject", "FA1", "FA2", "SA1", "English", "B1", "A2", "B1"));
		assertTrue(shows(texts, "Life Skills-Thinking Skills", "S.No", "Descriptors", "Term1", "1", "Problem Solving", "Meets Standards"));
		strip.getChildAt(1).performClick();
		// Clicking the second tab moves the pager to page 1.
		assertEquals(1, ((ViewPager) details.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void aYearWithNoTermsShowsNoData() {
		View screen = openAssessments();
		((Spinner) screen.findViewById(R.id.year_spinner)).setSelection(1);
		App.settle();
		assertEquals(Arrays.asList("2024-2025", "No Data Available"), App.texts(screen));
	}

	@Test
	public void aFailedLoadSaysTryAgainAndHidesTheOldTerms() {
		View screen = openAssessments();
		SchoolServer.stop();
		// The count is taken before the click, so the check below counts only toasts caused by
		// this failure.
		int toasts = ShadowToast.shownToastCount();
		screen.findViewById(R.id.term_one_layout).performClick();
		App.follow(menu);
		assertEquals(toasts + 2, ShadowToast.shownToastCount()); // the Scholastic and the Coscholastic tab
		((Spinner) screen.findViewById(R.id.year_spinner)).setSelection(1);
		App.settle();
		// Changing year while the server is down leaves only the year text; the terms from the
		// earlier load are removed and Try again is toasted.
		assertEquals(Arrays.asList("2024-2025"), App.texts(screen));
		assertEquals("Try again", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingATermBeforeItLoadsDoesNotCrash() {
		openAssessments().findViewById(R.id.term_one_layout).performClick();
		// The intent from the Term 1 click is read rather than followed, so the activity can be
		// built here with its lifecycle driven step by step.
		Intent intent = shadowOf(menu).getNextStartedActivity();
		PausedExecutorService tasks = new PausedExecutorService();
		// The paused executor holds AsyncTask work until runAll, so the activity is paused,
		// stopped and destroyed first; runAll then delivers results to a destroyed activity, and
		// the test passes as long as nothing throws.
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		Robolectric.buildActivity(AssessmentsDetailsActivity.class, intent).setup().pause().stop().destroy();
		tasks.runAll();
		App.settle();
	}
}
