/*
 * Shows a list of event images and lets the user save each one to the MyClassBoard/Events folder
 * on external storage, then open it in an image viewer. getView binds each row to its
 * FilePathModelClass entry: it writes the row position into the view tags and stores the row's
 * progress bar, download icon and image view in the entry, so later code can reach them by list
 * index. A click reads the index back from the tag and sets the shared fields selectedIndex,
 * heading and extension. It then either opens the saved file through showPdf or starts a
 * DownloadFileAsync task, which copies those fields when it is created. Rows whose file is not yet
 * saved are shown blurred, and a finished download reloads its row's image unblurred.
 */
package com.dalbenia.superkids.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.model.FilePathModelClass;
import com.dalbenia.superkids.utils.BlurTransformation;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

				public class DetailGalleryAdapter extends BaseAdapter {
			
				    private static final String TAG = DetailGalleryAdapter.class.getName();
				    public LayoutInflater inflater;
					public Context mContext;
					Typeface fontMuseo;
					/**
					 * Replaced in the constructor by the caller's list; getView also writes view
					 * references into these entries.
					 */
					ArrayList<FilePathModelClass> mFilePathList = new ArrayList<FilePathModelClass>();
					private ConnectivityManager conMgr;
					/**
					 * Together with heading, names the saved file heading.extension; set by the
					 * click handlers and getView, then read by showPdf and by each new
					 * DownloadFileAsync, so both must be set before either is used.
					 */
					private String extension;
					private String heading;
					
					private String pdfPath2;
					private String mExceptionString;
					/**
					 * The only id onCreateDialog builds a dialog for.
					 */
					public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
					private ProgressDialog mProgressDialog;
					DownloadFileAsync downlaodAsynck;
					/**
					 * Set at the start of each getView call and used for the tags and list lookups
					 * that follow in that call.
					 */
					int pos;
					private String mAssinId;
					/**
					 * Index of the row clicked last; each DownloadFileAsync copies it when
					 * constructed.
					 */
					int selectedIndex;
					
					public DetailGalleryAdapter(Context contxt,ArrayList<FilePathModelClass> filepathList) {
						mContext = contxt;
						mFilePathList = filepathList;	
						inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					
						// For supporting downward compatibility of fonts
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
							fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");
						}
						else{
							fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
						}
					}
					
					@Override
					public int getCount() {
						return mFilePathList.size();
					}
					
					@Override
					public Object getItem(int position) {
						return mFilePathList.get(position);
					}

					@Override
					public long getItemId(int position) {
						// The row position doubles as the id.
						return position;
					}
					
					@Override
					public View getView(final int position, View convertView,ViewGroup parent) {
								
						final ViewHolder holder;
						pos = position;
						// Listeners are attached only when a view is inflated; they read the index
						// from the tag, so a recycled view acts on whichever row it shows now.
						if (convertView == null) {
							
							holder = new ViewHolder();
							convertView = inflater.inflate(R.layout.list_item_detail_events_image, null);
							holder.mDownloadImage = (ImageView) convertView.findViewById(R.id.download_image); 
							holder.mImage = (ImageView) convertView.findViewById(R.id.detail_event_imageview_listitem);
							holder.pBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);
							
							holder.mImage.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									
									// The tag holds the position written by getView.
									int index = Integer.parseInt(v.getTag().toString().trim());
									selectedIndex = index;
									
									Log.e(TAG,"index:: "+index);
									FilePathModelClass beenclass = mFilePathList.get(index);
								
									heading=beenclass.getFileName(); 
									final String pdfPath = beenclass.getFilePath();
									
									// Takes the text after the last dot of the URL, e.g.
									// "/files/photo.jpg" gives "jpg".
									Filename filename = new Filename(pdfPath, '/', '.');
									extension=filename.extension();
									
									// E.g. heading "Sports Day" and extension "jpg" give <external
									// storage>/MyClassBoard/Events/Sports Day.jpg.
									File file = new File(Environment.getExternalStorageDirectory()+"/MyClassBoard/Events/"+heading+"."+extension);
									if(file.exists()) {
										// showPdf rebuilds the same path from the heading and
										// extension just set.
										showPdf();
										
									}
									else {
										// These views are the ones getView last stored in this
										// entry.
										ProgressBar pBar =  mFilePathList.get(selectedIndex).getpBar();
										 mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
										pBar.setVisibility(View.VISIBLE); 
										 
										
										conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
										if (conMgr.getActiveNetworkInfo() != null
												&& conMgr.getActiveNetworkInfo().isAvailable()
												&& conMgr.getActiveNetworkInfo().isConnected()) {
											// The task copies selectedIndex, heading and extension
											// now, so a later click does not change where this
											// download goes.
											downlaodAsynck =new DownloadFileAsync();
											downlaodAsynck.execute(pdfPath);
											
										} else {
											Toast.makeText(mContext,"Check your Network Connection", Toast.LENGTH_SHORT).show();
										}
										
									}
									
								}
							});
							
							// Same flow as the image click, plus a media scan request for the
							// target file at the end.
							holder.mDownloadImage.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									int index = Integer.parseInt(v.getTag().toString().trim());
									selectedIndex = index;
									
									FilePathModelClass beenclass = mFilePathList.get(index);
									
									heading=beenclass.getFileName(); 
									final String pdfPath = beenclass.getFilePath();
									
									Filename filename = new Filename(pdfPath, '/', '.');
									extension=filename.extension();
									
									File file = new File(Environment.getExternalStorageDirectory()+"/MyClassBoard/Events/"+heading+"."+extension);
									if(file.exists()) {
										showPdf();
										
									}
									else {
										ProgressBar pBar =  mFilePathList.get(selectedIndex).getpBar();
										 mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
										pBar.setVisibility(View.VISIBLE); 
										 
										
										conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
										if (conMgr.getActiveNetworkInfo() != null
												&& conMgr.getActiveNetworkInfo().isAvailable()
												&& conMgr.getActiveNetworkInfo().isConnected()) {

											downlaodAsynck =new DownloadFileAsync();

											downlaodAsynck.execute(pdfPath);
											
										} else {
											Toast.makeText(mContext,"Check your Network Connection", Toast.LENGTH_SHORT).show();
										}
										
									}
									
									// Reached on both branches, asking the media scanner to index
									// the target path.
									Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
									Uri contentUri = Uri.fromFile(file);
									mediaScanIntent.setData(contentUri);
									mContext.sendBroadcast(mediaScanIntent); 
									
								}
							});
							
							// Keeps the found views with the row so a recycled view skips the
							// lookups.
							convertView.setTag(holder);
						
						} else {
							holder = (ViewHolder) convertView.getTag();
						
						}
						// Overwrites the position a recycled view held before, so the listeners
						// act on the row now shown.
						holder.mImage.setTag(pos);
						holder.mDownloadImage.setTag(pos);
						holder.pBar.setTag(pos);
						FilePathModelClass beenclass = mFilePathList.get(pos);
						// Lets DownloadFileAsync update this row's progress bar, icon and image by
						// list index.
						beenclass.setpBar(holder.pBar);
						beenclass.setDownloadImage(holder.mDownloadImage);
						beenclass.setImage(holder.mImage);
						
						final String pdfPath = beenclass.getFilePath();
					
						// Three cases: an entry already flagged as downloaded loads plainly, a
						// file found on disk sets the flag and loads plainly, and anything else
						// loads blurred.
						if(mFilePathList.get(pos).isDownloaded()) {
							holder.pBar.setVisibility(View.GONE);
							holder.mDownloadImage.setVisibility(View.GONE);
							
							if(pdfPath != null)
							{
								Picasso.with(mContext)
								  .load(pdfPath)
								  .into(holder.mImage, new Callback() {
								      @Override
								      public void onSuccess() {
								      }

								      @Override
								      public void onError() {
								    		// A failed load shows the noimage drawable as the
								    		// background.
								    		holder.mImage.setBackgroundResource(R.drawable.noimage);
								      }
								  });
								
								}
							}else {
								heading=beenclass.getFileName(); 
								
								Filename filename = new Filename(pdfPath, '/', '.');
								extension=filename.extension();
								final File file = new File(Environment.getExternalStorageDirectory()+"/MyClassBoard/Events/"+heading+"."+extension);
								if(file.exists()) {
									// Later binds of this entry take the first branch and skip the
									// file check.
									mFilePathList.get(pos).setDownloaded(true);
									holder.pBar.setVisibility(View.GONE);
									holder.mDownloadImage.setVisibility(View.GONE);
									if(pdfPath != null){
										Picasso.with(mContext)
										  .load(pdfPath)
										  .into(holder.mImage, new Callback() {
										      @Override
										      public void onSuccess() {
										      }

										      @Override
										      public void onError() {
										    		 holder.mImage.setBackgroundResource(R.drawable.noimage);
										      }
										  });
										
										}
								}else {
									// The icon stays hidden until the blurred preview loads;
									// onSuccess then shows it.
									holder.pBar.setVisibility(View.GONE);
									holder.mDownloadImage.setVisibility(View.GONE);
									if(pdfPath != null){
										Picasso.with(mContext)
										  .load(pdfPath)
										  .transform(new BlurTransformation(mContext, 20))
										   .into(holder.mImage, new Callback() {
										      @Override
										      public void onSuccess() {
										    	  holder.mDownloadImage.setVisibility(View.VISIBLE);
										    	  
										    	  // Asks the media scanner to index the target path
										    	  // once the preview has loaded.
										    	  Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
												Uri contentUri = Uri.fromFile(file);
												mediaScanIntent.setData(contentUri);
												mContext.sendBroadcast(mediaScanIntent);
										      }

										      @Override
										      public void onError() {
										    		 holder.mImage.setBackgroundResource(R.drawable.noimage);
										      }
										  });
										
										}
								}
							}	
						
						return convertView;
					}

					public static class ViewHolder {
						ImageView mDownloadImage;
						ImageView mImage;
						ProgressBar pBar;
						
					}
					
				   /**
				    * The field initialisers run when the task is constructed, so a click handler
				    * must set selectedIndex, heading and extension before creating it.
				    */
				   class DownloadFileAsync extends AsyncTask<String, String, String> {
					        int index = selectedIndex;
					        String name = heading + "." + extension;

					        @Override
					        protected void onPreExecute() {
					            super.onPreExecute();
					        }

					        @Override
					        protected String doInBackground(String... aurl) {
					            int count;
					            File outFile = null;

					            try {

					                URL url = new URL(aurl[0]);
					                URLConnection conexion = url.openConnection();
					                conexion.connect();

					                // Used below as the denominator of the progress percentage.
					                int lenghtOfFile = conexion.getContentLength();
					               
					                File folder = new File(Environment.getExternalStorageDirectory() +"/MyClassBoard/Events/");
					                // Creates the Events folder on first use.
					                if(!folder.exists()){
					                	folder.mkdirs();
					                }
					                
					                outFile = new File(folder, name);
					                // Rejects a name that resolves outside the folder, e.g. a
					                // heading containing "../"; the FileNotFoundException is
					                // caught below and the task returns null.
					                if (!outFile.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
					                	throw new FileNotFoundException(outFile.getPath());
					                }
					                
					                InputStream input = new BufferedInputStream(url.openStream());
					                OutputStream output = new FileOutputStream(outFile);

					                byte data[] = new byte[1024];

					                long total = 0;

					                // Progress bar of the row captured at construction, not of the
					                // row clicked since.
					                ProgressBar pBar =  mFilePathList.get(index).getpBar();
					                
					                while ((count = input.read(data)) != -1) {
					                    total += count;
					                    
					                    // E.g. 51200 of 204800 bytes gives 25, with the secondary
					                    // progress at 30.
					                    int pStatus = (int) ((total * 100) / lenghtOfFile);
				                    	Log.e(TAG,"pStatus@@@@@@@@@@:: "+pStatus);
					                    pBar.setProgress(pStatus);
					                    pBar.setSecondaryProgress(pStatus+5);
					                   
					                    output.write(data, 0, count);
					                }
					              

					                // The data is flushed and both streams closed before success
					                // is reported.
					                output.flush();

					                output.close();
					                input.close();
					                
					                // Any non-null result counts as success in onPostExecute.
					                mExceptionString = "Download has completed";
					                
					                // This scan request names the folder, not the saved file.
					                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
									Uri contentUri = Uri.fromFile(folder);
									mediaScanIntent.setData(contentUri);
									mContext.sendBroadcast(mediaScanIntent);
									return mExceptionString;
									
					                
					            } catch (FileNotFoundException e) {
					                e.printStackTrace();
					                // The result stays null, since control falls through to the
					                // final return.
					                mExceptionString = "File not found";
					            } catch (Exception e) {
					                e.printStackTrace();
					                // Removes a partial file, so a later exists() check does not
					                // take it for a finished download.
					                if (outFile != null) outFile.delete();
					            }
					            
					            return null;
					        }

					        @Override
					        protected void onProgressUpdate(String... progress) {

					             Log.d("ANDRO_ASYNC", progress[0]);
					        }

					        @Override
					        protected void onPostExecute(String result) {
					        	// Uses the captured index, since selectedIndex may have changed
					        	// while the download ran.
					        	FilePathModelClass beenclass = mFilePathList.get(index);
					        	beenclass.getpBar().setVisibility(View.GONE);
					        	// On failure the download icon comes back so the user can try
					        	// again.
					        	if (result == null) {
					        		beenclass.getDownloadImage().setVisibility(View.VISIBLE);
					        		return;
					        	}
					        	// The flag makes later binds load this entry without blur.
					        	beenclass.setDownloaded(true);
					        	String pdfPath = beenclass.getFilePath();
					        	if(pdfPath != null){
									// Reloads the same URL without the blur transformation.
									Picasso.with(mContext)
									  .load(pdfPath)
									  .into(beenclass.getImage());
									
								}
					        }
		         
					    }
					
						/**
						 * Builds and shows a non-cancelable horizontal progress dialog for
						 * DIALOG_DOWNLOAD_PROGRESS; any other id gives null.
						 */
						protected Dialog onCreateDialog(int id) {
							Dialog dialog = null;
							switch (id) {
							case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
								mProgressDialog = new ProgressDialog(mContext);
								mProgressDialog.setMessage("Downloading file..");
								mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
								mProgressDialog.setCancelable(false);
								mProgressDialog.show();
								
								dialog = mProgressDialog;
								break;
							default:
								dialog = null;
							}
							return dialog;
						}
						
						public void showPdf() {
							try {
								
								File file = new File(Environment.getExternalStorageDirectory()+"/MyClassBoard/Events/"+ heading+"."+extension);
								
								 
								  Intent intent = new Intent();
								  intent.setAction(android.content.Intent.ACTION_VIEW);
								    intent.setDataAndType(Uri.fromFile(file), "image/*");
									
								    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
									Uri contentUri = Uri.fromFile(file);
									mediaScanIntent.setData(contentUri);
									mContext.sendBroadcast(mediaScanIntent);
								    mContext.startActivity(intent);
							}
							catch (Exception e) {
								Toast.makeText(mContext, "No handler for this type of file./ No file found", 4000).show();
							}
						}
						
					    /**
					     * Splits a path string at the last path separator and the last extension
					     * separator it was given.
					     */
					    class Filename {
							private String fullPath;
							private char pathSeparator, extensionSeparator;

							public Filename(String str, char sep, char ext) {
								fullPath = str;
								pathSeparator = sep;
								extensionSeparator = ext;
							}

							public String extension() {
								// With no dot, lastIndexOf gives -1 and the whole string comes
								// back, e.g. "/a/photo" stays "/a/photo".
								int dot = fullPath.lastIndexOf(extensionSeparator);
								return fullPath.substring(dot + 1);
							}

							// gets filename without extension
							public String filename() {
								// E.g. "/a/photo.jpg" gives "photo".
								int dot = fullPath.lastIndexOf(extensionSeparator);
								int sep = fullPath.lastIndexOf(pathSeparator);
								return fullPath.substring(sep + 1, dot);
							}

							public String path() {
								// E.g. "/a/photo.jpg" gives "/a".
								int sep = fullPath.lastIndexOf(pathSeparator);
								return fullPath.substring(0, sep);
							}
						}

			}
