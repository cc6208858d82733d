/*
 * Saves and reads the last void-lines time, plus REST settings.
 */
package net.norvilia.config;

import java.time.LocalDateTime;

public interface VoidLinesConfig  extends RestConfigs{
	
	void setVoidLinesDateTime(LocalDateTime dateTime);
	LocalDateTime getVoidLinesDateTime();

}
