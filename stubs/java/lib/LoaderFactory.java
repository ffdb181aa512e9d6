/*
 * Stand-in (stubs/): the image loader's executor factory under this project's name; hands on to
 * universal-image-loader 1.9.5's DefaultConfigurationFactory.
 */
package lib;

import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.concurrent.Executor;

public final class LoaderFactory {

	public static Executor createExecutor(int threadPoolSize, int threadPriority, QueueProcessingType tasksProcessingType) {
		return DefaultConfigurationFactory.createExecutor(threadPoolSize, threadPriority, tasksProcessingType);
	}
}
