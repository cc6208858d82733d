/*
 * Supplies the directory path read from send.head.dir, plus REST settings.
 */
package net.norvilia.config;

public interface SendHeadConfig extends RestConfigs{
	public String getGitRepoPath();
}
