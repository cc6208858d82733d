/*
 * Saves and reads the last register-open time, plus REST settings.
 */
package net.norvilia.config;

import java.time.LocalDateTime;

public interface RegisterOpenConfig extends RestConfigs{
	
	void setRegisterOpenssDateTime(LocalDateTime dateTime);
	LocalDateTime getRegisterOpenssDateTime();

}
