package com.jalvorio.solution.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SplashTest extends AppTestCase {

	@Test
	public void termsNotAcceptedOpensTheTerms() throws Exception {
		launch(Splash.class);
		assertEquals(LicenseAgreementPage.class.getName(), nextStarted().getComponent().getClassName());
	}
}
