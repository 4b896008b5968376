/*
 * Runs the app's Requestable API end to end against the server that StandInServerRule provides,
 * from request to parsed domain objects. The helper branch fetches one point of sale in city "7"
 * and parses it. The first test places a Location exactly on that branch and checks the USD buy
 * list built from a rates request. The second checks that the token kept in UserPrefferences
 * decides whether a like is accepted, and that a like and a comment then appear when the branch is
 * fetched again.
 */
package com.quavavel.cxrate.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.StandInServerRule;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.activities.PosDetailsActivity;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.CxToken;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.PosInfo;
import com.quavavel.cxrate.domain.Rate;
import com.quavavel.cxrate.domain.ScreenRates;
import com.quavavel.cxrate.emums.ObjectType;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.social.CxRate$SocialNetworks;
import com.quavavel.cxrate.view.SmileButton.Mood;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's requests through Poster to the stand-in rates service, and what later answers show. */
@RunWith(RobolectricTestRunner.class)
public class RatesServiceTest {

    /**
     * JUnit applies this rule around each test method.
     */
    @Rule public final StandInServerRule server = new StandInServerRule();

    private final Language en = Language.getLanguage("en");
    private final Requestable api = AppConfig.getRequestable();

    /**
     * Fetches and parses one branch by its hash. Both tests call it, so they read what the server
     * holds at that moment, including likes and comments sent by earlier calls.
     */
    private PosInfo branch(String hash) {
        return PosInfo.restoreFromJsonResponse(api.getPosInfo(en, Country.UKRAINE, "7", hash, null, null).getData(), "en", 0);
    }

    @Test
    public void ratesAreTheCitysBestWithTheNearestBranchAndTheirCount() {
        PosInfo branch = branch("7-2-1");
        // The location sits exactly on the branch's coordinates, so that branch's distance must
        // come out as 0.
        Location there = new Location("network");
        there.setLatitude(branch.getAddress().getCoordinetes().getLatitude());
        there.setLongitude(branch.getAddress().getCoordinetes().getLongitude());
        List<String> currencies = Arrays.asList("EUR", "USD");

        // Passing the location to both the request and the parser lets each parsed rate carry a
        // distance.
        List<ScreenRates> rates = ScreenRates.restoreFromJsonResponse(
                api.getRates(en, Country.UKRAINE, currencies, "7", null, there).getData(), currencies, there);

        // The answers follow the order of currencies, so index 1 is USD, not EUR.
        assertEquals("USD", rates.get(1).getCurrencyCode());
        List<Rate> buy = rates.get(1).getBuy();
        Rate own = null;
        // Every buy rate must come from at least one branch and be no higher than the first entry,
        // so the list is led by the highest buy rate. The entry equal to the branch's own USD buy
        // rate is kept as own.
        for (Rate rate : buy) {
            assertTrue(rate.getPosCount() > 0 && rate.getRate() <= buy.get(0).getRate());
            own = rate.getRate() == branch.getRateBUY().get("USD") ? rate : own;
        }
        // If several entries match, the last one is kept. Its distance must be 0 within 0.001
        // because the location is on the branch.
        assertEquals(0, own.getDistance(), 0.001);
    }

    @Test
    public void aLikeAndACommentOfALoggedInUserShowInTheNextAnswer() {
        // A token the service never issued must be refused with NOT_AUTHENTICATED.
        UserPrefferences.setCxRateToken("not-issued");
        assertEquals(ResultReason.NOT_AUTHENTICATED, api.likeDislikeObject(en, Country.UKRAINE, null, ObjectType.BANK_BRANCH,
                "7-2-1", PosDetailsActivity.LikeAction.ADD, PosDetailsActivity.LikeType.LIKE).getReason());

        // A Google sign-in token is exchanged for a CxRate token and stored, so the like and the
        // comment that follow are made as that user.
        UserPrefferences.setCxRateToken(CxToken.restoreFromJsonResponse(
                api.getCxRateToken(en, Country.UKRAINE, null, CxRate$SocialNetworks.GOOGLE, "google-token").getData()));
        api.likeDislikeObject(en, Country.UKRAINE, null, ObjectType.BANK_BRANCH, "7-2-1",
                PosDetailsActivity.LikeAction.ADD, PosDetailsActivity.LikeType.LIKE);
        api.addComment(en, Country.UKRAINE, null, ObjectType.BANK_BRANCH, "7-2-1", "Short queue", Mood.GOOD, null, null);

        // Fetching the branch again must show the like counted once, marked as this user's, and
        // the comment first in the list.
        PosInfo branch = branch("7-2-1");
        assertEquals(1, branch.getLikes());
        assertTrue(branch.isLiked());
        assertEquals("Short queue", branch.getComments().get(0).getMessage());
        // A second identical like by the same user is rejected as BAD_REQUEST, so likes do not
        // stack.
        assertEquals(ResultReason.BAD_REQUEST, api.likeDislikeObject(en, Country.UKRAINE, null, ObjectType.BANK_BRANCH,
                "7-2-1", PosDetailsActivity.LikeAction.ADD, PosDetailsActivity.LikeType.LIKE).getReason());
    }
}
