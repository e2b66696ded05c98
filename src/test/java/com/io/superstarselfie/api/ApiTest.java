/*
 * Exercises each Api call against the backend from AppTestSupport, using its fixed EMAIL, PASSWORD
 * and TOKEN account. Each request is sent with a Result listener, and call waits through
 * AppTestSupport.waitFor until onSuccess or onFailure has set done. Successes are checked by
 * casting body to the expected model, and failures by their error text. The last two tests point
 * an Api at a local port with no backend, one closed and one that never answers, and expect the
 * unknown_exception string in both cases.
 */
package com.io.superstarselfie.api;

import static com.io.superstarselfie.AppTestSupport.EMAIL;
import static com.io.superstarselfie.AppTestSupport.PASSWORD;
import static com.io.superstarselfie.AppTestSupport.TOKEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.io.superstarselfie.AppTestSupport;
import com.io.superstarselfie.R;
import com.io.superstarselfie.api.pojo.Article;
import com.io.superstarselfie.api.pojo.Card;
import com.io.superstarselfie.api.pojo.Celebrity;
import com.io.superstarselfie.api.pojo.CelebrityGallery;
import com.io.superstarselfie.api.pojo.CelebrityPhoto;
import com.io.superstarselfie.api.pojo.CelebrityPurchase;
import com.io.superstarselfie.api.pojo.Error;
import com.io.superstarselfie.api.pojo.User;
import com.io.superstarselfie.api.pojo.User_;
import com.io.superstarselfie.util.listener.ResponseListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    private Activity activity;
    private Api api;

    /** Keeps the one callback a request ends in. */
    private static class Result implements ResponseListener {
        Object body;
        String error;
        /**
         * waitFor polls this flag; each callback stores body or error before setting it.
         */
        boolean done;

        @Override
        public void onSuccess(Object response) {
            body = response;
            done = true;
        }

        @Override
        public void onFailure(String errorMessage) {
            error = errorMessage;
            done = true;
        }
    }

    /**
     * Lets call hand its own Result to whichever Api method a lambda wraps.
     */
    private interface Request {
        void send(ResponseListener listener);
    }

    /**
     * Sends the request and blocks until one of the two callbacks has run; the caller decides
     * which outcome to assert.
     */
    private static Result call(Request request) {
        Result result = new Result();
        request.send(result);
        AppTestSupport.waitFor(() -> result.done);
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> list(Request request) {
        Result result = call(request);
        assertNull(result.error, result.error);
        return (List<T>) result.body;
    }

    @Before
    public void setUp() {
        AppTestSupport.backend();
        // A bare Activity is enough as the Context that Api.getInstance takes.
        activity = Robolectric.setupActivity(Activity.class);
        api = Api.getInstance(activity);
    }

    @Test
    public void signInChecksThePassword() {
        Result right = call(l -> api.getUser(EMAIL, PASSWORD, "device", l));
        // Sign-in answers a User that wraps the User_ holding the API token.
        assertEquals(TOKEN, ((User) right.body).getUser().getApiToken());

        Result wrong = call(l -> api.getUser(EMAIL, "wrong", "device", l));
        assertEquals("Invalid e-mail or password.", wrong.error);
    }

    @Test
    public void facebookTokenSignsInTheSameUserEachTime() {
        // Signing in twice with the same Facebook token must give the same user id both times.
        User_ first = ((User) call(l -> api.getFacebookUser("fb-token-1", l)).body).getUser();
        User_ again = ((User) call(l -> api.getFacebookUser("fb-token-1", l)).body).getUser();
        assertNotNull(first.getApiToken());
        assertEquals(first.getId(), again.getId());
    }

    @Test
    public void registerKeepsTheUserAndRefusesATakenEmail() {
        Result created = call(l -> api.registerUser("New Fan", "new.fan@example.com", "pass1", "male", l));
        // Registration answers the User_ itself, not the User wrapper that sign-in answers.
        User_ user = (User_) created.body;
        assertEquals("new.fan@example.com", user.getEmail());
        // Signing in with the new email and password gives back the same token, which shows the
        // registration was stored.
        assertEquals(user.getApiToken(),
                ((User) call(l -> api.getUser("new.fan@example.com", "pass1", "d", l)).body).getUser().getApiToken());

        Result taken = call(l -> api.registerUser("Other", EMAIL, "x", "female", l));
        assertEquals("The email has already been taken.", taken.error);
    }

    @Test
    public void forgotPasswordAnswersKnownAndUnknownEmails() {
        Result known = call(l -> api.sendForgotPassword(EMAIL, l));
        // A known email succeeds, with the confirmation carried as an Error pojo whose message is
        // non-empty.
        assertTrue(((Error) known.body).getMessage().length() > 0);

        Result unknown = call(l -> api.sendForgotPassword("nobody@example.com", l));
        assertEquals("We can't find a user with that e-mail address.", unknown.error);
    }

    @Test
    public void updateUserAnswersTheChangedUser() {
        String token = ((User_) call(l -> api.registerUser("Up", "up@example.com", "p", "male", l)).body).getApiToken();
        // The birthday is sent as day/month/year, so "17/05/1990" is expected back as
        // "1990-05-17".
        User_ user = (User_) call(l -> api.updateUser(token, "female", "Up Dated", "555-0199", "17/05/1990", l)).body;
        assertEquals("Up Dated", user.getName());
        assertEquals("555-0199", user.getPhone());
        assertEquals("1990-05-17", user.getBirthday());
    }

    @Test
    public void catalogueCallsAnswerTheirLists() {
        List<Celebrity> celebrities = list(l -> api.getCelebrities(TOKEN, "en", l));
        assertEquals("Nova Reyes", celebrities.get(0).getName());
        assertTrue(celebrities.get(0).getTabs().isMatchesActive());

        List<Celebrity> teams = list(l -> api.getTeams(TOKEN, "en", l));
        assertEquals("Harbour City FC", teams.get(0).getName());

        List<Article> articles = list(l -> api.getArticles(TOKEN, 1, "en", l));
        assertEquals("https://news.example/celebrity-1/article-1", articles.get(0).getLink());

        List<CelebrityPhoto> photos = list(l -> api.getCelebrityPhotos(TOKEN, 1, "true", l));
        assertEquals(4, photos.size());
        // Photo thumbs come back as absolute URLs under the backend's own base URL.
        assertTrue(photos.get(0).getThumb().startsWith(AppTestSupport.backend().getUrl()));

        List<CelebrityGallery> gallery = list(l -> api.getCelebrityGallery(TOKEN, 1, l));
        assertEquals("On stage", gallery.get(0).getTitle());

        Card card = (Card) call(l -> api.getCards(TOKEN, l)).body;
        assertEquals(3, card.getPhotos().size());

        List<CelebrityPhoto> buyable = list(l -> api.getCelebrityPurchaseItems(TOKEN, 2, l));
        // Buyable items carry purchase ids such as "celebrity_2_template_2".
        assertEquals("celebrity_2_template_2", buyable.get(0).getPurchasingId());
    }

    @Test
    public void purchaseIsRecordedAndFoundByItsPayload() {
        // A newly registered user does the buying, so the purchase is recorded on that user's own
        // token.
        String token = ((User_) call(l -> api.registerUser("Buyer", "buyer@example.com", "p", "male", l)).body).getApiToken();
        CelebrityPurchase bought = (CelebrityPurchase) call(l -> api.purchaseItem(token, "celebrity_1_template_3", l)).body;
        assertTrue(bought.getStatusSuccess());

        List<CelebrityPhoto> photos = list(l -> api.getCelebrityPhotos(token, 1, "true", l));
        // After the purchase, the third photo of celebrity 1 is no longer offered for sale.
        assertFalse(photos.get(2).isBuyable());

        // Here the payload is the buyer's own token. Sending another account's TOKEN as the
        // payload is refused with "Invalid payload."
        CelebrityPurchase found = (CelebrityPurchase) call(l -> api.payloadPurchase(token, token, "celebrity_1_template_3", l)).body;
        assertEquals(bought.getId(), found.getId());

        assertEquals("Invalid payload.", call(l -> api.payloadPurchase(token, TOKEN, "celebrity_1_template_3", l)).error);
    }

    @Test
    public void unknownTokenIsUnauthorized() {
        // A token the backend does not know fails with "Unauthorized".
        assertEquals("Unauthorized", call(l -> api.getCelebrities("no-such-token", "en", l)).error);
    }

    @Test
    public void refusedConnectionGivesTheUnknownExceptionText() throws Exception {
        int port;
        // Port 0 lets the system pick a free port. The socket closes at the end of the try, so
        // nothing listens there and the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Api refused = apiAt(port);
        assertEquals(activity.getString(R.string.unknown_exception),
                call(l -> refused.getCelebrities(TOKEN, "en", l)).error);
    }

    @Test
    public void cancelEndsTheRequestInFlight() throws Exception {
        // A server that takes the connection and never answers.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Api waiting = apiAt(silent.getLocalPort());
            Result result = new Result();
            waiting.getCelebrities(TOKEN, "en", result);
            // Cancelling right after sending must still end the request through onFailure instead
            // of leaving it hanging.
            waiting.cancelApiCall();
            AppTestSupport.waitFor(() -> result.done);
            assertEquals(activity.getString(R.string.unknown_exception), result.error);
        }
    }

    /** An Api whose endpoint is this port on this machine. */
    private static Api apiAt(int port) {
        // The property is set only while the constructor runs, then restored, so Apis built
        // elsewhere keep the usual endpoint.
        String endpoint = System.getProperty("superstarselfie.endpoint");
        System.setProperty("superstarselfie.endpoint", "http://127.0.0.1:" + port + "/");
        try {
            return new Api();
        } finally {
            System.setProperty("superstarselfie.endpoint", endpoint);
        }
    }
}
