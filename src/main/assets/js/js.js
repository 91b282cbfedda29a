<meta name="viewport" content="width=device-width, initial-scale=1">
<style>body{margin:8px;font-size:16px;line-height:1.5;word-wrap:break-word}img{max-width:100%}</style>
<script>
// Prepended to notice and activity pages. Without Wi-Fi, pictures first show no_pic32.png; a tap
// loads the real picture into that placeholder (window.js.onImgClick(id, url)); a tap on a loaded
// picture previews it (window.jv.imgsPreview takes the path below the page's base address).
if (!window.js) window.js = {};
window.js.onImgClick = function (id, url) {
  var img = document.getElementById(id);
  if (img && img.src.indexOf('no_pic32.png') >= 0) {
    img.style.width = '100%';
    img.src = url;
  } else if (window.jv && window.jv.imgsPreview) {
    window.jv.imgsPreview(url.substring(document.baseURI.length), 0);
  }
};
</script>
