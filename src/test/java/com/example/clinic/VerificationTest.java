/*
 * Drives the phone and mail verification endpoints end to end: each test creates a user under a
 * fresh number, requests a code, shows that a wrong code is refused and the right one accepted,
 * and then checks the database rows those calls change. The SMS code is read back through
 * TwilioVerifyStandIn.codeFor, and the mailed code is read from the message that the GreenMail
 * SMTP server receives.
 */
package com.example.clinic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

class VerificationTest extends ApiTestBase {
    /**
     * Kept static so that JUnit registers the SMTP server on GreenMail's test port at class level,
     * for every test here.
     */
    @RegisterExtension
    static GreenMailExtension smtp = new GreenMailExtension(ServerSetupTest.SMTP);

    @Test
    void theSmsCodeVerifiesThePhone() throws Exception {
        // A leading 1 followed by nanoTime gives a digit string unique to this run, so the number
        // doesn't clash with users already stored.
        String phone = "1" + System.nanoTime();
        newUser(phone);
        send(null, get("/otp/request/" + phone)).andExpect(status().isOk());
        // Read only after the request returns OK, because the code is kept when the Verify create
        // request reaches TwilioVerifyStandIn.
        String code = TwilioVerifyStandIn.codeFor(phone);

        // Appending a digit gives seven digits, which can never equal the six-digit code, so the
        // refusal is certain and verified must stay false.
        send(null, post("/otp/verify").content(json("phoneNumber", phone, "otp", code + "0"))).andExpect(status().isBadRequest());
        assertEquals(false, jdbc.queryForObject("select verified from users where id = ?", Boolean.class, userId));
        send(null, post("/otp/verify").content(json("phoneNumber", phone, "otp", code))).andExpect(status().isOk());
        assertEquals(true, jdbc.queryForObject("select verified from users where id = ?", Boolean.class, userId));
    }

    @Test
    void theMailedCodeLetsThePasswordBeReset() throws Exception {
        newUser("1" + System.nanoTime());
        send(null, post("/send/edit/password/otp").param("email", email)).andExpect(status().isOk());
        assertTrue(smtp.waitForIncomingEmail(5000, 1));
        MimeMessage mail = smtp.getReceivedMessages()[0];
        assertEquals(email, mail.getAllRecipients()[0].toString());
        // The first run of six digits in the body is taken as the code, then compared with the
        // stored otp row, so the mail and the database agree.
        Matcher code = Pattern.compile("\\d{6}").matcher(GreenMailUtil.getBody(mail));
        assertTrue(code.find());
        assertEquals(code.group(), jdbc.queryForObject("select otp from otp_validation where email = ?", String.class, email));

        // A leading x makes the submitted code unequal whatever its digits are.
        send(null, post("/verify/mail/otp").content(json("email", email, "otp", "x" + code.group()))).andExpect(status().isBadRequest());
        send(null, post("/verify/mail/otp").content(json("email", email, "otp", code.group()))).andExpect(status().isOk());
        assertEquals(true, jdbc.queryForObject("select email_verified from users where id = ?", Boolean.class, userId));
        // After a successful check no row is left for the email, so the same code can't be used
        // twice.
        assertEquals(0, jdbc.queryForObject("select count(*) from otp_validation where email = ?", Integer.class, email));

        send(null, put("/edit/password").content(json("email", email, "password", "brand-new-1"))).andExpect(status().isOk());
        // The password the user was created with must now be refused.
        login(email, "secret123").andExpect(status().isUnauthorized());
        login(email, "brand-new-1").andExpect(status().isOk());

        // a code an hour old has expired
        send(null, post("/send/edit/password/otp").param("email", email)).andExpect(status().isOk());
        // Moving created_at back an hour, instead of waiting, ages the new code past expiry, so
        // the otherwise correct code is refused.
        jdbc.update("update otp_validation set created_at = created_at - interval 1 hour where email = ?", email);
        String stale = jdbc.queryForObject("select otp from otp_validation where email = ?", String.class, email);
        send(null, post("/verify/mail/otp").content(json("email", email, "otp", stale))).andExpect(status().isBadRequest());
    }
}
