/*
 * Stand-in (stubs/): the image loader's disk cache type under this project's name;
 * universal-image-loader 1.9.5 does the work.
 */
package lib;

public interface DiskCache extends com.nostra13.universalimageloader.cache.disc.DiskCache {
}
