/*
 * Exercises the alert and notification request classes directly, without any screen, against a
 * BrokerServer that is started for each test. The app is pointed at that server and given a token
 * from a trader1 login. Each request gets a listener that appends its outcome to the shared
 * results list: a payload on success, or an error code or message on failure. The request is then
 * started with onMessage(token), or requestAlerts for the definitions fetcher. await waits for the
 * list to grow and returns the newest entry, so a test tells success from failure by the entry's
 * type. Requests run one at a time, because await only looks at the last entry.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.broker.BrokerServer;

/** The alert manager's and the notification settings' requests against the broker stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlertRequestsTest {
    private BrokerServer server;
    private String token;
    /**
     * Shared by every request in a test, and both callbacks of each listener append to it. The
     * error types differ between request classes (StreamErrors, NetworkErrors, ApiError), which is
     * why the list holds Object.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = BrokerServer.start(0);
        StandInSession.pointAppAt(server);
        token = StandInSession.token(server, "trader1", "secret1");
    }

    @After
    public void stop() {
        server.close();
    }

    private Object await() throws Exception {
        // Only entries added after this snapshot count. It is therefore called right after
        // starting a request whose callback arrives later.
        int before = results.size();
        StandInSession.await(() -> results.size() != before);
        return results.get(results.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private List<UserAlert> fetch() throws Exception {
        AlertFetcher fetcher = new AlertFetcher(this);
        fetcher.setListener(new AlertFetcher.FetchListener() {
            @Override
            public void onSuccess(List<UserAlert> alerts) {
                results.add(alerts);
            }

            @Override
            public void onError(StreamErrors.ErrorCode errCode, String errMessage) {
                results.add(errCode);
            }
        });
        fetcher.onMessage(token);
        return (List<UserAlert>) await();
    }

    /**
     * Returns String.valueOf of the outcome: the new alert id on success, or the error code's text
     * on failure. creatingUnderAnotherUserIsRefused compares that text with Fatal.name().
     */
    private String create(String user) throws Exception {
        AlertCreator creator = new AlertCreator(this);
        // The alert has a null id, the Last order field, value "300" and a greater-or-equal
        // operator. The user is passed separately from the token, so a test can create under a
        // user other than the one logged in.
        creator.create(new AlertCreator.Callback() {
            @Override
            public void onCreateSuccess(String alertId) {
                results.add(alertId);
            }

            @Override
            public void onCreateFailure(StreamErrors.ErrorCode errCode, String errMessage) {
                results.add(errCode);
            }
        }, new UserAlert(null, "MSFT", Alert.OrderField.Last.id, "300", Operator.GreaterThanOrEqualTo), user);
        creator.onMessage(token);
        return String.valueOf(await());
    }

    @Test
    public void createdAlertIsListedBackThenRenewedUpdatedAndDeleted() throws Exception {
        String alertId = create("trader1");
        List<UserAlert> alerts = fetch();
        assertEquals(1, alerts.size());
        UserAlert alert = alerts.get(0);
        assertEquals(alertId, alert.getAlertId());
        assertEquals("MSFT", alert.getSymbol());
        assertEquals(Operator.GreaterThanOrEqualTo, alert.getOperator());
        assertTrue(alert.isEnabled());

        // renew: the server moves the expiration
        String oldExpiration = alert.expirationDate;
        // A short pause before renewing, so that an expiration taken from the clock at renewal can
        // differ from the one read at creation, which is compared afterwards.
        Thread.sleep(5);
        AlertRenewer renewer = new AlertRenewer(this);
        renewer.setParameters(new AlertRenewer.RenewListener() {
            @Override
            public void onFailure(StreamErrors.ErrorCode errCode, String errMessage) {
                results.add(errCode);
            }

            @Override
            public void onSuccess(ExpirationStyle rsp) {
                results.add(rsp.expirationStyle);
            }
        }, alert.getJobId(), alert.getAlertId());
        renewer.onMessage(token);
        // On success the renewer delivers an ExpirationStyle, and its expirationStyle text is what
        // lands in results.
        assertEquals("ThirtyDays", await());
        assertNotEquals(oldExpiration, fetch().get(0).expirationDate);

        // disable through the updater
        alert.setEnabled(false);
        // The updater gets the same alert object, now with enabled set to false. The refetch
        // afterwards shows that the change was stored on the server, not only in the local object.
        AlertUpdater updater = new AlertUpdater(this);
        updater.configure(new AlertUpdater.AlertJobsCallback() {
            @Override
            public void onSuccess(UserAlert updated) {
                results.add(updated);
            }

            @Override
            public void onFailure(StreamErrors.ErrorCode e, String message) {
                results.add(e);
            }
        }, alert);
        updater.onMessage(token);
        assertTrue(await() instanceof UserAlert);
        alerts = fetch();
        assertEquals(1, alerts.size());
        assertFalse(alerts.get(0).isEnabled());

        // delete
        AlertDeleter deleter = new AlertDeleter(this);
        // On success only the marker "deleted" is recorded. On failure the error type is recorded,
        // which is what the second, repeated delete below expects.
        deleter.delete(new AlertDeleter.DeleteListener() {
            @Override
            public void onDeleted(UserAlert a) {
                results.add("deleted");
            }

            @Override
            public void onDeleteFailed(UserAlert a, StreamErrors.ErrorCode type, String message) {
                results.add(type);
            }
        }, alerts.get(0));
        deleter.onMessage(token);
        assertEquals("deleted", await());
        assertTrue(fetch().isEmpty());

        // deleting it again fails with an error code, not a success
        deleter.onMessage(token);
        assertTrue(await() instanceof StreamErrors.ErrorCode);
    }

    @Test
    public void creatingUnderAnotherUserIsRefused() throws Exception {
        // The token belongs to trader1 while the alert names trader2. The failure text must be
        // Fatal's name, and trader1's list stays empty.
        assertEquals(StreamErrors.ErrorCode.Fatal.name(), create("trader2"));
        assertTrue(fetch().isEmpty());
    }

    @Test
    public void alertTypesAreTheOrderFieldsTheDialogKnows() throws Exception {
        // The fetcher comes from AlertCacheLazyLoader rather than a constructor, and it is started
        // with requestAlerts(token) instead of onMessage.
        AlertDefinitionsFetcher fetcher = AlertCacheLazyLoader.getGridCache(this);
        fetcher.setCallback(new AlertDefinitionsFetcher.AlertDefinitionsCallback() {
            @Override
            public void onSuccess(List<Alert> alerts) {
                results.add(alerts);
            }

            @Override
            public void onFailure(String message) {
                results.add(message);
            }
        });
        fetcher.requestAlerts(token);
        @SuppressWarnings("unchecked")
        List<Alert> types = (List<Alert>) await();
        assertFalse(types.isEmpty());
        for (Alert type : types) {
            // Every returned type id must map to an OrderField through fromId, and the failing id
            // is used as the assertion message. The Volume field must offer exactly one operator.
            assertTrue(type.id, Alert.OrderField.fromId(type.id) != null);
        }
        assertEquals(1, Operator.forField(Alert.OrderField.Volume).length);
    }

    @Test
    public void savedTopicsReadBack() throws Exception {
        // Saves topic flags that the read-back expects as order status off and price/volume on.
        SaveAlertsRequest save = new SaveAlertsRequest(this);
        save.setCallback(new SaveAlertsRequest.Callback() {
            @Override
            public void onSuccess(AlertTopic topic) {
                results.add(topic);
            }

            @Override
            public void onError(NetworkErrors.ErrorCode errorCode, String errorMessage) {
                results.add(errorCode);
            }
        }, new AlertTopic(false, true));
        save.onMessage(token);
        assertTrue(await() instanceof AlertTopic);

        LoadAlertsRequest load = new LoadAlertsRequest(this);
        load.setListener(new LoadAlertsRequest.TopicsCallback() {
            @Override
            public void onError(StreamErrors.ErrorCode errorCode, String errorMessage) {
                results.add(errorCode);
            }

            @Override
            public void onSuccess(AlertTopic topics) {
                results.add(topics);
            }
        });
        load.onMessage(token);
        AlertTopic read = (AlertTopic) await();
        assertFalse(read.isOrderStatusEnabled());
        assertTrue(read.isPriceVolumeEnabled());
    }

    @Test
    public void savedConciergeGroupsReadBack() throws Exception {
        LoadConciergeRequest.Callback loaded = new LoadConciergeRequest.Callback() {
            @Override
            public void onSuccess(ArrayList<AlertGroup> groups) {
                results.add(groups);
            }

            @Override
            public void onError(NetworkErrors.ErrorCode errorCode, String errorMessage) {
                results.add(errorCode);
            }
        };
        // This request and its callback are kept, because the same request is started again after
        // the save to read the groups back.
        LoadConciergeRequest load = new LoadConciergeRequest(this);
        load.setCallback(loaded);
        load.onMessage(token);
        @SuppressWarnings("unchecked")
        ArrayList<AlertGroup> groups = (ArrayList<AlertGroup>) await();
        // At least two groups are needed, so that index 1 exists and at least one other group ends
        // up unsubscribed.
        assertTrue(groups.size() >= 2);
        ArrayList<AlertGroup> chosen = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            // Copies every group, marking only index 1 as subscribed. For example, three groups
            // become false, true, false.
            chosen.add(new AlertGroup(groups.get(i).groupId, groups.get(i).groupName, i == 1));
        }
        SaveConciergeRequest save = new SaveConciergeRequest(this);
        save.setListener(new SaveConciergeRequest.Callback() {
            @Override
            public void onError(ApiError.ApiErrorCode errorCode, String message) {
                results.add(errorCode);
            }

            @Override
            public void onSuccess(ArrayList<AlertGroup> saved) {
                results.add(saved);
            }
        }, chosen);
        save.onMessage(token);
        assertTrue(await() instanceof ArrayList);

        load.onMessage(token);
        @SuppressWarnings("unchecked")
        ArrayList<AlertGroup> reread = (ArrayList<AlertGroup>) await();
        for (int i = 0; i < reread.size(); i++) {
            // Compares by position, so the server must return the groups in the order they were
            // saved. The groupId is the message on failure.
            assertEquals(reread.get(i).groupId, i == 1, reread.get(i).subscribed);
        }
    }
}
