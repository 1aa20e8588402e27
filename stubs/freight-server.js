// Stand-in for the store API's freight simulation, not the real store server.
// node stubs/freight-server.js [port]   (default 8089, on localhost)
const http = require('http');

function simulate(simulation) {
  const unsold = simulation.products.find((line) => !line.sellerId);
  if (unsold) return [400, {message: `O sku ${unsold.skuId} não tem vendedor com estoque`}];
  const postalCode = String(simulation.address.postalCode);
  if (!/^\d{8}$/.test(postalCode)) throw new Error('bad postal code');
  if (postalCode < '01000000') return [200, []];
  const units = simulation.products.reduce((sum, line) => sum + line.quantity, 0);
  const region = Number(postalCode[0]);
  const normal = units * region * 1.5;
  return [200, [
    {price: normal, shippingEstimate: region},
    {price: normal + 15, shippingEstimate: Math.ceil(region / 2)},
  ]];
}

http.createServer((request, response) => {
  let body = '';
  request.on('data', (chunk) => body += chunk);
  request.on('end', () => {
    let answer;
    if (request.method !== 'POST' || request.url !== '/freight/simulation') {
      answer = [404, {message: 'Não encontrado'}];
    } else {
      try {
        answer = simulate(JSON.parse(body));
      } catch (error) {
        answer = [500, {message: `Simulação inválida: ${error.message}`}];
      }
    }
    response.writeHead(answer[0], {'Content-Type': 'application/json; charset=utf-8'});
    response.end(JSON.stringify(answer[1]));
  });
}).listen(Number(process.argv[2]) || 8089, 'localhost');
