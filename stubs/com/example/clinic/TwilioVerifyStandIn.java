/*
 * STAND-IN, not the real service: Twilio's Verify service can't be reached here. This class sits
 * in stubs/, on the test classpath only, and answers the two Verify requests that the Twilio SDK
 * sends: creating a verification makes a random code for the To number, keeps it and logs it;
 * checking one answers "approved" when the code matches the one kept for that number, else
 * "pending". The SDK itself is the real one; only its HTTP client is replaced.
 */
package com.example.clinic;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.twilio.Twilio;
import com.twilio.http.HttpClient;
import com.twilio.http.Request;
import com.twilio.http.Response;
import com.twilio.http.TwilioRestClient;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration(proxyBeanMethods = false)
public class TwilioVerifyStandIn extends HttpClient {
    private static final Logger log = LoggerFactory.getLogger(TwilioVerifyStandIn.class);
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    @Value("${twilio.accountSid}")
    String accountSid;

    @Value("${twilio.authToken}")
    String authToken;

    @PostConstruct
    void install() {
        // init with the configured credentials first: the program's own init with the same ones keeps this client
        Twilio.init(accountSid, authToken);
        Twilio.setRestClient(new TwilioRestClient.Builder(accountSid, authToken).httpClient(this).build());
    }

    /** The code last sent to the number, as the SMS would show it. */
    public static String codeFor(String phoneNumber) {
        return codes.get(phoneNumber);
    }

    @Override
    public Response makeRequest(Request request) {
        try {
            return answer(request);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }

    private Response answer(Request request) throws JsonProcessingException {
        Map<String, List<String>> form = request.getPostParams();
        // A check sent by VerificationSid with no To fails here with a NullPointerException, while
        // Twilio's Verify accepts either To or VerificationSid.
        String to = form.get("To").get(0);
        String status;
        if (request.getUrl().endsWith("/Verifications")) {
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(to, code);
            log.info("SMS code for {}: {}", to, code);
            status = "pending";
        } else if (request.getUrl().endsWith("/VerificationCheck")) {
            boolean matches = form.containsKey("Code") && form.get("Code").get(0).equals(codes.get(to));
            status = matches ? "approved" : "pending";
        } else {
            return new Response("{\"code\": 20404, \"message\": \"not found\", \"status\": 404}", 404);
        }
        return new Response(new ObjectMapper().writeValueAsString(
                Map.of("to", to, "channel", "sms", "status", status, "valid", status.equals("approved"))), 201);
    }
}
