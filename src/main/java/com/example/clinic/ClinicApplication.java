/*
 * Starts the Spring Boot application from the command line, with auto-configuration and component
 * scanning rooted at this package.
 */
package com.example.clinic;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ClinicApplication   {


	public static void main(String[] args)
	{
		SpringApplication.run(ClinicApplication.class, args);
	}

}
