/*
 * Registers two shared beans: an in-memory cache manager and the password encoder. It also
 * switches on annotation-driven caching and async method execution across the application.
 */
package com.example.clinic.configurations;

import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;

@Configuration
@EnableCaching
@EnableAsync
public class AppConfiguration
{
	@Bean
	public CacheManager cacheManager()
	{
		// Only the cache named "clinic" is declared up front; ConcurrentMapCacheManager keeps
		// entries in memory, so they are lost on restart.
		return new ConcurrentMapCacheManager("clinic");
	}
	@Bean
	public PasswordEncoder passwordEncoder()
	{
		// The same encoder instance is injected into the authentication manager, so stored
		// passwords must be BCrypt hashes for login to succeed.
		return new BCryptPasswordEncoder();
	}
}
